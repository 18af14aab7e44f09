// Stand-in for the Alipay SDK's authorisation call (com.alipay.sdk.app.AuthTask), which no registry serves.
// No Alipay account can be reached here: authV2 answers as the SDK does when the user cancels
// (resultStatus "6001", empty result).
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.Map;

public class AuthTask {
    private final Activity activity;

    public AuthTask(Activity activity) {
        this.activity = activity;
    }

    public Map<String, String> authV2(String authInfo, boolean isShowLoading) {
        return PayTask.cancelled();
    }
}
