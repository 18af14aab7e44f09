/*
 * Pages through a fixed list of prebuilt views in a ViewPager. Each page view is added to the
 * container when it is instantiated and serves as its own key object. The pager removes that view
 * again when it destroys the page.
 */
package com.tordabex.home.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

public class WelcomeAdapter extends PagerAdapter {
    private List<View> views;


    public WelcomeAdapter(List<View> views) {
        this.views = views;
    }


    @Override
    public int getCount() {
        return views != null ? views.size() : 0;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // Identity comparison works because instantiateItem returns the view itself as the key.
        return view == object;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // The view is found by position rather than through the object argument; both refer to the
        // same view.
        container.removeView(views.get(position));
    }


    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        container.addView(views.get(position), 0);
        return views.get(position);
    }

}
