/*
 * Guide screen that shows the user's password and lets them keep the default launcher icon or pick
 * one of nine alternatives. Confirming saves a finish flag, switches the icon, launches the entry
 * point that matches the choice in a new task and then finishes every activity registered with
 * MainCollector. The back key is swallowed, so confirming is the only way forward. Position 0 is
 * the default icon and is preselected in both the list and selectedIndex, so confirming without a
 * tap keeps the default.
 */
package com.tordabex.home;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tordabex.home.Utils.AnalyticsUtils;
import com.tordabex.home.Utils.ChangeUtils;
import com.tordabex.home.Utils.DataHelper;
import com.tordabex.home.adapter.CalculatorTypeGuideAdapter;
import com.tordabex.home.bean.CalculatorTypeItem;
import com.tordabex.utils.MainCollector;
import com.blankj.utilcode.util.BarUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.location.appyincang64.R;

import java.util.ArrayList;
import java.util.List;

public class ChangeIconGuideActivity extends AppCompatActivity implements View.OnClickListener {

    private TextView confirmButton;
    private TextView passwordText;
    private CalculatorTypeGuideAdapter iconAdapter;
    /**
     * 0 matches the tile that buildIconList preselects, so the field and the list agree before any
     * tap.
     */
    private int selectedIndex = 0;
    private ImageView guideImage;
    private TextView titleText;

    /**
     * The empty body makes back do nothing on this screen.
     */
    @Override
    public void onBackPressed() {

    }

    /**
     * A null password leaves the extra out, and initViews then reads the stored
     * "save_password_key" instead.
     */
    public static void start(Activity activity, String password) {
        Intent intent = new Intent(activity, ChangeIconGuideActivity.class);
        if (password != null) {
            intent.putExtra("extra_password", password);
        }
        activity.startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.confirm_change_btn) {

            DataHelper.saveBoolean(this, "change_icon_guide_finish", true);

            // This list starts with the default icon, so positions go to ChangeUtils unchanged:
            // position 0 becomes 999, and position 3 (forth_icon) stays 3.
            final int iconSelection = (selectedIndex == 0) ? 999 : selectedIndex;
            ChangeUtils.switchIcon(this, iconSelection);

            Intent intent = new Intent();
            // The launch target must match the icon just enabled: the splash class for the
            // default, otherwise the alias that ChangeUtils names for that number.
            final String targetClass = (this.selectedIndex == 0)
                    ? "com.tordabex.home.SplashActivity"
                    : ChangeUtils.getAliasName(selectedIndex);
            intent.setComponent(new ComponentName(this, targetClass));
            // NEW_TASK together with MULTIPLE_TASK always starts the entry in a fresh task,
            // separate from the one that finishAll is about to empty.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
            intent.putExtra("extra_guide_direct_calc", true);
            startActivity(intent);

            // This finishes every registered activity, this one included, so the new task is all
            // that remains.
            MainCollector.finishAll();

        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MainCollector.prepareActivity(this);
        setContentView(R.layout.activity_change_icon_guide);
        setupStatusBar();
        initViews();

        // The event is logged on each onCreate of this screen.
        AnalyticsUtils.trackMemberPageEvent("2010002","启动1中创建密码成功，进入启动页2","启动1中创建密码成功，进入启动页2");
    }

    @Override
    protected void onDestroy() {
        MainCollector.removeActivity(this);
        super.onDestroy();
    }


    private void setupStatusBar() {

        ImmersionBar.with(this)
                .navigationBarColor(R.color.colorLine)
                .statusBarDarkFont(true)
                .setOnBarListener(bar -> applyInsetsPadding(0, bar.getNavigationBarHeight(), bar.getStatusBarHeight(), 0))
                .init();

        BarUtils.setNavBarLightMode(this, true);

        BarUtils.transparentNavBar(this);

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    private void initViews() {
        passwordText = findViewById(R.id.password_text);
        confirmButton = findViewById(R.id.confirm_change_btn);
        guideImage = findViewById(R.id.change_icon_guide);
        titleText = findViewById(R.id.change_icon_title);
        confirmButton.setOnClickListener(this);

        // The intent extra takes priority over the stored value. If neither exists, an empty
        // string is shown.
        String password = getIntent().getStringExtra("extra_password");
        if (password == null) {
            password = DataHelper.getString(this, "save_password_key");
        }

        String string = getString(R.string.guide_password_result, password != null ? password : "");
        passwordText.setText(Html.fromHtml(string));

        RecyclerView listView = findViewById(R.id.calculator_type);
        iconAdapter = new CalculatorTypeGuideAdapter(R.layout.calculator_type_guide_item);
        iconAdapter.setNewData(buildIconList());
        listView.setAdapter(iconAdapter);
        listView.setLayoutManager(new GridLayoutManager(this, 3));
        iconAdapter.setItemClick(this::selectIcon);

        // The hint image goes away on the first vertical scroll. dy is 0 for horizontal scrolls
        // and for the callback RecyclerView sends after layout, so those keep it visible.
        listView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (dy != 0) {

                    if (guideImage.getVisibility() == View.VISIBLE) {
                        guideImage.setVisibility(View.GONE);
                    }
                }
            }
        });

        String appName = getString(R.string.app_name);
        // The title format string takes the app name as its argument.
        titleText.setText(String.format(getString(R.string.title_change_hide_icon), appName));
    }

    /**
     * Only t, the navigation bar height, is used, as bottom padding.
     */
    private void applyInsetsPadding(int l, int t, int r, int b) {
        final View container = findViewById(R.id.root_layout);
        if (container != null) {
            container.setPadding(0, 0, 0, t);

        }
    }

    /**
     * selectedIndex is stored even when index lies outside the list. A tap also hides the hint
     * image.
     */
    private void selectIcon(int index) {
            for (int i = 0; i < iconAdapter.getData().size(); i++) {
                iconAdapter.getData().get(i).setSelect(i == index);
            }
            selectedIndex = index;
            iconAdapter.notifyDataSetChanged();

            guideImage.setVisibility(View.GONE);
    }

    /**
     * Ten tiles. The launcher icon sits at position 0, with the default name as its label and
     * already selected; the nine alternatives follow at positions 1 to 9, which go straight to
     * ChangeUtils.
     */
    private List<CalculatorTypeItem> buildIconList() {
        List<CalculatorTypeItem> iconList = new ArrayList<>();

        CalculatorTypeItem temp = new CalculatorTypeItem(R.mipmap.ic_launcher,getString(R.string.guide_default_icon_name));
        temp.setSelect(true);
        iconList.add(temp);

        CalculatorTypeItem second = new CalculatorTypeItem(R.drawable.second_icon);
        iconList.add(second);

        CalculatorTypeItem third = new CalculatorTypeItem(R.drawable.third_icon);
        iconList.add(third);

        CalculatorTypeItem forth = new CalculatorTypeItem(R.drawable.forth_icon);
        iconList.add(forth);

        CalculatorTypeItem fifth = new CalculatorTypeItem(R.drawable.fifth_icon);
        iconList.add(fifth);

        CalculatorTypeItem sixth = new CalculatorTypeItem(R.drawable.sixth_icon);
        iconList.add(sixth);

        CalculatorTypeItem seventh = new CalculatorTypeItem(R.drawable.seventh_icon);
        iconList.add(seventh);

        CalculatorTypeItem eighth = new CalculatorTypeItem(R.drawable.eighth_icon);
        iconList.add(eighth);

        CalculatorTypeItem ninth = new CalculatorTypeItem(R.drawable.ninth_icon);
        iconList.add(ninth);

        CalculatorTypeItem tenth = new CalculatorTypeItem(R.drawable.tenth_icon);
        iconList.add(tenth);

        return iconList;
    }
}
