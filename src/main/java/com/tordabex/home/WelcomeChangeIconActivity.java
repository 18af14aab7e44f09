/*
 * Lets the user pick one of nine calculator icon styles in a carousel ViewPager whose pages
 * shrink, fade and drop as they move off center. Page changes keep selectPosition as a 1-based
 * style number. The confirm button reports event 1001005 and hands that number to
 * SetPassWordTutorialActivity.startForChangeIcon. When a result for request 1001 comes back as
 * RESULT_OK, this screen passes RESULT_OK on and closes, so the caller that used start gets the
 * same outcome.
 */
package com.tordabex.home;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.tordabex.AssistantApp;
import com.tordabex.home.Utils.AnalysisReportUtil;
import com.tordabex.home.Utils.DataHelper;
import com.tordabex.home.Utils.DeviceUtil;
import com.tordabex.home.adapter.ChangeIconViewPagerAdapter;
import com.tordabex.home.bean.CalculatorTypeItem;
import com.tordabex.utils.MainCollector;
import com.blankj.utilcode.util.ResourceUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.location.appyincang64.R;

import java.util.ArrayList;
import java.util.List;

public class WelcomeChangeIconActivity extends AppCompatActivity implements View.OnClickListener {

    ViewPager viewPager;
    /**
     * 1-based style number from 1 to 9; the default 1 matches the page the pager opens on, since
     * no page-selected callback fires for that page.
     */
    int selectPosition = 1;
    TextView confirmChangeButton;

    /**
     * Nine drawables in fixed order from second_icon to tenth_icon; each call builds a new list.
     */
    private List<CalculatorTypeItem> buildIconList() {
        List<CalculatorTypeItem> profileList = new ArrayList<>();
        profileList.add(new CalculatorTypeItem(R.drawable.second_icon));
        profileList.add(new CalculatorTypeItem(R.drawable.third_icon));
        profileList.add(new CalculatorTypeItem(R.drawable.forth_icon));
        profileList.add(new CalculatorTypeItem(R.drawable.fifth_icon));
        profileList.add(new CalculatorTypeItem(R.drawable.sixth_icon));
        profileList.add(new CalculatorTypeItem(R.drawable.seventh_icon));
        profileList.add(new CalculatorTypeItem(R.drawable.eighth_icon));
        profileList.add(new CalculatorTypeItem(R.drawable.ninth_icon));
        profileList.add(new CalculatorTypeItem(R.drawable.tenth_icon));
        return profileList;
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MainCollector.prepareActivity(this);
        // The layout must be set before the init methods run, because each one looks up views by
        // id.
        setContentView(R.layout.activity_welcome_change_icon);
        initToolbar();
        initViewPager();
        initStatusBar();

    }

    private void initStatusBar() {
        // Content draws under a transparent status bar, so the iv_status spacer is sized to the
        // bar height to keep the layout clear of it; its parent must be a RelativeLayout for the
        // cast to work.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        getWindow().setStatusBarColor(Color.TRANSPARENT);
        ImageView ivStatusBar = findViewById(R.id.iv_status);
        RelativeLayout.LayoutParams llp = (RelativeLayout.LayoutParams) ivStatusBar.getLayoutParams();
        llp.height = DeviceUtil.getStatusBarHeight(this);
        ivStatusBar.setLayoutParams(llp);
    }

    private void initToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            getSupportActionBar().setTitle(" ");
        }
        toolbar.setNavigationOnClickListener(this::onBackClicked);
    }

    private void initViewPager() {
        confirmChangeButton = findViewById(R.id.confirm_change_btn);
        confirmChangeButton.setOnClickListener(this);

        viewPager = findViewById(R.id.vp_icon_pager);

        // The adapter gets the nine items twice, once through the constructor and once through
        // addItems.
        final ChangeIconViewPagerAdapter adapter = new ChangeIconViewPagerAdapter(this, buildIconList());
        adapter.addItems(buildIconList());
        viewPager.setAdapter(adapter);
        // Page 7 is selected before the listener is added; (7 + 3) % 9 is 1, matching the
        // selectPosition default.
        viewPager.setCurrentItem(7);
        // Five pages on each side stay attached, so the transformer can scale the neighbours.
        viewPager.setOffscreenPageLimit(5);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                // Maps pager position to a 1-based style: position 8 gives 11 % 9 = 2, and
                // position 6 gives 0, which becomes 9.
                selectPosition = (position + 3) % 9;
                if (selectPosition == 0){
                    selectPosition = 9;
                }
                adapter.setItemSelected(position + 3, true);
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        });

        int offset = SizeUtils.dp2px(72f);
        viewPager.setForegroundGravity(Gravity.BOTTOM);
        viewPager.setPageTransformer(false, new ViewPager.PageTransformer() {
            @Override
            public void transformPage(@NonNull View page, float position) {
                // sx is the horizontal distance in pixels from the page center to the pager
                // center, negative on the left.
                int sx = page.getLeft() - viewPager.getScrollX();
                sx += page.getMeasuredWidth() / 2;
                sx -= (viewPager.getMeasuredWidth()) / 2;

                // Example: with a pager 1000 px wide and sx 500, scale is 0.2, so size becomes
                // 0.8, alpha 0.88 and the drop 0.2 times 72 dp; the centered page stays full size
                // and opaque.
                float scale = 0.4f * sx / viewPager.getMeasuredWidth();
                float factor = 1 - Math.abs(scale);
                // factor only reaches zero or below past 2.5 pager widths; such pages keep their
                // last transform.
                if (factor > 0) {
                    page.setAlpha((float) (1 - Math.abs(scale) * 0.6));
                    page.setScaleX(factor);
                    page.setScaleY(factor);
                    page.setTranslationY(Math.abs(offset * scale));
                }

                View iconView = page.findViewById(R.id.iv_icon);
                if (null == iconView) return;
                // Only a page within 100 px of center gets the selected background.
                if (Math.abs(sx) < 100) {
                    iconView.setBackground(ResourceUtils.getDrawable(R.drawable.bg_selected_icon));
                } else {
                    iconView.setBackgroundColor(getColor(R.color.transparent));
                }
            }
        });
    }


    private void onBackClicked(View view) {
        finish();
    }

    public static void start(Activity activity) {
        Intent intent = new Intent(activity, WelcomeChangeIconActivity.class);
        activity.startActivityForResult(intent, 1001);
        // The flag is saved right after launching, whatever the user then does.
        DataHelper.saveInt(AssistantApp.getApp(), "cal_show_once", 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes or a cancelled result leave this screen open.
        if (requestCode == 1001 && resultCode == Activity.RESULT_OK) {
            setResult(Activity.RESULT_OK);
            finish();
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.confirm_change_btn) {
            AnalysisReportUtil.reportEvent(this, "1001005", "用户选完计算器样式点击确认");
            Log.e("=test=", "=== final selectPosition " + selectPosition);
            SetPassWordTutorialActivity.startForChangeIcon(this, selectPosition);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        MainCollector.removeActivity(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
