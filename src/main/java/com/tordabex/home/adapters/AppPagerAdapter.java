/*
 * Supplies pages to a view pager from two parallel lists indexed by page position. getCount
 * follows the titles list, getPageTitle reads the title at a position, and getItem builds a
 * ListAppFragment from the file at the same position.
 */
package com.tordabex.home.adapters;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.tordabex.home.ListAppFragment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 页卡适配器
 */
public class AppPagerAdapter extends FragmentPagerAdapter {

    private List<String> titles = new ArrayList<>();
    private List<File> files = new ArrayList<>();

    public AppPagerAdapter(FragmentManager fm) {
        super(fm);
        // Adds one entry to each list, a null file and an empty title. These are the only entries
        // added here, so the pager shows one untitled page.
        files.add(null);
        titles.add("");
    }

    @Override
    public int getCount() {
        return titles.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }

    @Override
    public Fragment getItem(int position) {
        return ListAppFragment.newInstance(files.get(position));
    }
}
