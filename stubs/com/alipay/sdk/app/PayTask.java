// Stand-in for the Alipay SDK's payment call (com.alipay.sdk.app.PayTask), which no registry serves. No
// payment can be made here: payV2 answers as the SDK does when the user leaves the cashier without paying
// (resultStatus "6001", empty result).
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    private final Activity activity;

    public PayTask(Activity activity) {
        this.activity = activity;
    }

    /** Blocks like the SDK (call it off the main thread) and answers "cancelled by the user". */
    public Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
        return cancelled();
    }

    static Map<String, String> cancelled() {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "6001");
        result.put("result", "");
        result.put("memo", "用户中途取消");
        return result;
    }
}
