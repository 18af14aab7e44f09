package com.tordabex.home;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.tordabex.home.Utils.AnalysisReportUtil;
import com.tordabex.home.dialog.ShowVipWarnDialog;
import com.tordabex.utils.MainCollector;

/**
 * Shows the member-offer dialog on open. Buying or closing finishes the activity; the free option
 * plays an ad instead.
 */
public class GetVipVideoAdActivity extends BaseVideoAdActivity {

    ShowVipWarnDialog vipWarnDialog;
    private long lastClickTime;
    @Override
    protected void startAd() {
        vipWarnDialog.dismissDialog();
    }

    @Override
    protected boolean isAdEnabled() {
        return false;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MainCollector.prepareActivity(this);
        vipWarnDialog = new ShowVipWarnDialog(getContext());
        vipWarnDialog.setItemClick(new ShowVipWarnDialog.ItemClick() {
            @Override
            public void onEnterVip() {
                AnalysisReportUtil.reportEvent(GetVipVideoAdActivity.this, "7001004", "用户点击“直接买”");
                AccountActivity.launch(GetVipVideoAdActivity.this);
                finish();
            }

            @Override
            public void onClose() {
                finish();
            }

            @Override
            public void onFreeTime() {
                // Taps within 2000 ms of the last accepted one are ignored, so one burst plays one
                // ad and reports one event.
                if(System.currentTimeMillis() - lastClickTime > 2000){
                    lastClickTime = System.currentTimeMillis();
                    AnalysisReportUtil.reportEvent(GetVipVideoAdActivity.this, "7001002", "用户点击“免费领”");
                    playAd();
                }
            }
        });
        vipWarnDialog.showDialog(false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        MainCollector.removeActivity(this);
    }
}
