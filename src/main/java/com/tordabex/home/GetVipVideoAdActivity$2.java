package com.tordabex.home;

import android.content.Intent;
import android.text.TextUtils;

import com.tordabex.base.net.AppNet;
import com.tordabex.base.net.BaseBean;
import com.tordabex.base.net.BaseCallback;
import com.tordabex.home.Utils.AnalysisReportUtil;

/**
 * Reward result handler. Both outcomes finish the activity with RESULT_OK (-1) and a "msg" extra
 * for the caller to show.
 */
class GetVipVideoAdActivity$2 implements BaseCallback.BaseInterface {
    GetVipVideoAdActivity activity;

    @Override // com.tordabex.base.net.BaseCallback.BaseInterface
    public void onSuccess(BaseBean baseBean) {
        // A null body is ignored, leaving the dialog and activity open.
        if (baseBean != null) {
            AnalysisReportUtil.reportEvent(this.activity, "7001003", "用户看完广告成功领取会员");
            AppNet.refreshUserInfo();
            this.activity.vipWarnDialog.dismiss();
            Intent intent = new Intent();
            intent.putExtra("msg", "您已获得试用时间，请前往试用");
            this.activity.setResult(-1, intent);
            this.activity.finish();
        }
    }

    @Override // com.tordabex.base.net.BaseCallback.BaseInterface
    public void onError(int i, String str) {
        // An empty error message leaves the dialog and activity open. Any other message is passed
        // back to the caller.
        if (TextUtils.isEmpty(str)) {
            return;
        }
        this.activity.vipWarnDialog.dismiss();
        Intent intent = new Intent();
        intent.putExtra("msg", str);
        this.activity.setResult(-1, intent);
        this.activity.finish();
    }
}
