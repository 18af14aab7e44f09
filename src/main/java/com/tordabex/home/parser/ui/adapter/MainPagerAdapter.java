/*
 * Serves ViewPager2 pages from a map of ready-made fragments keyed by page position.
 */
package com.tordabex.home.parser.ui.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.Map;

import org.jetbrains.annotations.NotNull;

public final class MainPagerAdapter extends FragmentStateAdapter {
    @NotNull
    public final Map<Integer, Fragment> fragments;

    public MainPagerAdapter(@NotNull FragmentActivity activity, @NotNull Map<Integer, Fragment> fragments) {
        super(activity);
        this.fragments = fragments;
    }

    @Override
    public int getItemCount() {
        // The page count is the map size, so keys must run from 0 to size minus one.
        return this.fragments.size();
    }

    @Override
    @NotNull
    public Fragment createFragment(int position) {
        // Position is looked up as a map key: with keys 0, 1 and 3 the count is 3, and position 2
        // finds nothing and throws.
        Fragment fragment = this.fragments.get(position);
        if (fragment == null) {
            throw new IllegalStateException("not match");
        } else {
            return fragment;
        }
    }
}
