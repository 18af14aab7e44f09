/*
 * Hosts two tab pages in a ViewPager2 whose swiping is disabled: a user page at index 0 and a
 * system page at index 1. The bottom RadioGroup is the only way to switch pages. Selecting a radio
 * button finds that button's child index in the group, then retitles the toolbar and moves the
 * pager to that index, so page order must match the order of the radio buttons. The toolbar's back
 * arrow finishes the activity.
 */
package com.tordabex.home.parser.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.RadioGroup;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.tordabex.home.parser.ui.adapter.MainPagerAdapter;
import com.tordabex.home.parser.ui.fragment.SystemFragment;
import com.tordabex.home.parser.ui.fragment.UserFragment;
import com.gyf.immersionbar.ImmersionBar;
import com.location.appyincang64.R;

import java.util.HashMap;
import java.util.Map;

public class AppParserMainActivity extends AppCompatActivity {

    private Toolbar toolbar;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .init();
        setContentView(R.layout.activity_app_parser_main);
        toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.back_btn);
        updateTitle(0);
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(this::onBackClick);

        Map<Integer, Fragment> fragments = new HashMap<>();


        fragments.put(0, new UserFragment());
        fragments.put(1, new SystemFragment());

        ViewPager2 viewPager = findViewById(R.id.vp_fragment);
        // An offscreen limit of 2 keeps both pages alive, so switching tabs does not recreate
        // either fragment.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setUserInputEnabled(false);
        viewPager.setAdapter(new MainPagerAdapter(this, fragments));
        viewPager.setCurrentItem(0);

        RadioGroup radioGroup = findViewById(R.id.rg_tab_layout);
        radioGroup.check(R.id.tab_main);
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The checked id is mapped to its position among all of the group's children, so
                // any other view placed before the tab buttons would shift the page index.
                for (int i = 0; i < group.getChildCount(); i++) {
                    if (group.getChildAt(i).getId() == checkedId) {
                        updateTitle(i);
                        viewPager.setCurrentItem(i);
                        break;
                    }
                }
            }
        });

    }

    /**
     * 更新工具栏的标题
     *
     * @param pagePosition ViewPager 被选中的索引
     */
    private void updateTitle(int pagePosition) {
        // Returns early if the toolbar has not been found yet.
        if (toolbar == null) {
            return;
        }
        if (pagePosition == 0) {
            toolbar.setTitle(R.string.tab_main);
        } else if (pagePosition == 1) {
            toolbar.setTitle(R.string.tab_mine);
        } else {
            // Any index other than 0 or 1 clears the title.
            toolbar.setTitle("");
        }
    }

    private void onBackClick(View v) {
        finish();
    }
}
