package com.location.appyincang64.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;

import com.tordabex.home.Value.WeChatAppID;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * WeChat pay result entry (<package>.wxapi.WXPayEntryActivity). WeChat opens it after a PayReq;
 * the result is left in the default preferences under "wepay_result_code" for the pay screen that
 * resumes next: 1 is paid, any other non-zero value is WeChat's error code (-1 error, -2 cancelled).
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The pay screens store the app id of the order in WeChatAppID before sending the request.
        api = WXAPIFactory.createWXAPI(this, WeChatAppID.appId);
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            // 0 means "nothing pending" to the readers, so WeChat's success code 0 is stored as 1.
            int code = resp.errCode == BaseResp.ErrCode.ERR_OK ? 1 : resp.errCode;
            PreferenceManager.getDefaultSharedPreferences(this).edit().putInt("wepay_result_code", code).apply();
        }
        finish();
    }
}
