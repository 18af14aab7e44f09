/*
 * Lets a VIP user pick one of nine alternative launcher icons, or restore the default, and reports
 * RESULT_OK to the caller, which started it with request code 1001. Taps on the grid go to
 * selectIcon, which records selectedIndex and marks only that tile selected. The confirm button
 * checks VIP status before it applies anything. Confirming a selection saves "cal_show_once" as 1
 * and calls ChangeUtils.changeIcon with the one-based position; the reverse-default button passes
 * 999 instead.
 */
package com.tordabex.home;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tordabex.AssistantApp;
import com.tordabex.home.Utils.ChangeUtils;
import com.tordabex.home.Utils.DataHelper;
import com.tordabex.home.Utils.UserUtils;
import com.tordabex.home.adapter.CalculatorTypeAdapter;
import com.tordabex.home.adapters.decorations.ItemOffsetDecoration;
import com.tordabex.home.bean.CalculatorTypeItem;
import com.tordabex.utils.MainCollector;
import com.tordabex.utils.ToastHelper;
import com.blankj.utilcode.util.BarUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.location.appyincang64.R;

import java.util.ArrayList;
import java.util.List;

public class ChangeIconActivity extends AppCompatActivity implements View.OnClickListener {

    TextView confirmButton;
    TextView reverseDefaultButton;
    RecyclerView typeRecycler;
    CalculatorTypeAdapter iconAdapter;
    /**
     * -1 means nothing is picked yet. The confirm handler refuses to apply until selectIcon stores
     * a list position from 0 to 8.
     */
    int selectedIndex = -1;

    public static void start(Activity activity) {
        Intent intent = new Intent(activity, ChangeIconActivity.class);
        // Request code 1001 lets the caller's onActivityResult tell this screen's result apart
        // from others.
        activity.startActivityForResult(intent, 1001);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.confirm_change_btn:

                // Non-VIP users go to the VIP page before the selection is checked, so they never
                // see the empty-selection toast.
                if(UserUtils.getVipStatus() != 1) {
                    VipCenterActivity.start4(this);
                    return;
                }
                if(selectedIndex < 0) {
                    ToastHelper.showLong("请先选择图标");
                } else {
                    // The grid starts at second_icon, so the number passed is the position plus
                    // one: tapping the third tile gives selectedIndex 2 and changeIcon(this, 3).
                    DataHelper.saveInt(AssistantApp.getApp(), "cal_show_once", 1);
                    setResult(RESULT_OK);
                    // finish() only schedules teardown, so the call below still runs and gets this
                    // activity as its context.
                    finish();
                    ChangeUtils.changeIcon(this, selectedIndex + 1);
                }
                break;
            case R.id.reverse_default:

                setResult(RESULT_OK);
                finish();
                // 999 lies outside the 1..9 range that the grid produces, and it is the code this
                // button sends to changeIcon.
                ChangeUtils.changeIcon(this, 999);
                break;
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration here is paired with removeActivity in onDestroy.
        MainCollector.prepareActivity(this);
        setContentView(R.layout.activity_change_icon);

        // t receives the navigation bar height, which applyInsetsPadding applies as bottom
        // padding.
        ImmersionBar.with(this)
                .navigationBarColor(R.color.colorLine)
                .statusBarDarkFont(true)
                .setOnBarListener(bar -> applyInsetsPadding(0, bar.getNavigationBarHeight(), bar.getStatusBarHeight(), 0))
                .init();
        BarUtils.setNavBarLightMode(this, false);
        BarUtils.transparentNavBar(this);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // A second ImmersionBar chain runs after the first. It asks for a light status-bar font,
        // where the first chain asked for a dark one.
        setupStatusBar();
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        MainCollector.removeActivity(this);
    }
    private void initViews() {
        findViewById(R.id.iv_back).setOnClickListener(this::onBackClick);
        reverseDefaultButton = findViewById(R.id.reverse_default);
        confirmButton = findViewById(R.id.confirm_change_btn);
        reverseDefaultButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);

        typeRecycler = findViewById(R.id.calculator_type);
        iconAdapter = new CalculatorTypeAdapter(R.layout.calculator_type_item);
        iconAdapter.setNewData(buildIconList());
        typeRecycler.setAdapter(iconAdapter);
        // Three columns lay the nine tiles out as three rows.
        typeRecycler.setLayoutManager(new GridLayoutManager(this, 3));
        typeRecycler.addItemDecoration(new ItemOffsetDecoration(this, R.dimen.desktop_divider));

        iconAdapter.setItemClick(this::selectIcon);
    }

    private void onBackClick(View v) {
        finish();
    }

    /**
     * Every tile other than index is cleared. An index outside the list clears every tile but
     * leaves selectedIndex and the button style unchanged.
     */
    private void selectIcon(int index) {
        for (int i = 0; i < iconAdapter.getData().size(); i++) {
            if (i == index) {
                selectedIndex = index;
                // The first selection switches the confirm button to its active white-on-colour
                // look. Nothing here switches it back.
                confirmButton.setTextColor(getResources().getColor(R.color.white_color));
                confirmButton.setBackgroundResource(R.drawable.bg_circle_22_ff5c80ff);
                iconAdapter.getData().get(i).setSelect(true);
            } else {
                iconAdapter.getData().get(i).setSelect(false);
            }
        }
        // A full refresh redraws every tile, since both the old and the new selection change.
        iconAdapter.notifyDataSetChanged();
    }

    /**
     * The order of this list is the mapping to icon numbers: position plus one is what changeIcon
     * receives. Reordering it changes which icon each tile applies.
     */
    private List<CalculatorTypeItem> buildIconList() {
        List<CalculatorTypeItem> iconList = new ArrayList<>();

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
    /**
     * Only t is used, as bottom padding. Nothing happens if root_layout is absent.
     */
    private void applyInsetsPadding(int l, int t, int r, int b) {
        final View container = findViewById(R.id.root_layout);
        if (container != null) {
            container.setPadding(0, 0, 0, t);
        }
    }
    private void setupStatusBar() {
        ImmersionBar.with(this)
                .transparentBar()
                .statusBarDarkFont(false)
                .navigationBarDarkIcon(true)
                .fullScreen(false)
                .init();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
