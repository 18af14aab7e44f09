/*
 * Shows the base class's splash ad and reports back to whoever launched it. The caller passes a
 * binder callback inside a bundle extra. goToMain fires that callback once and closes the screen,
 * and the class also supplies the page name and event prefix used by the base class.
 */
package com.tordabex.home;

import android.os.Bundle;
import android.os.RemoteException;
import android.util.Log;

import com.tordabex.IVoidCallback;

public class SplashAdActivity extends BaseSplashAdActivity {
    private IVoidCallback callback;
    private boolean bfFlag = false;


    @Override
    protected void goToMain() {
        // isAdReady doubles as a once-only guard, so repeated calls cannot fire the callback or
        // finish twice.
        if (isAdReady) {
            return;
        }
        isAdReady = true;
        if (null != callback) {
            try {
                // The callback crosses a process boundary through AIDL, so a dead or failing
                // remote side raises RemoteException, which is only printed before finish still
                // runs.
                callback.onCallback();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binder is read from a nested bundle under the same "callback" key, so callers must
        // put it there with putBinder.
        if (getIntent().hasExtra("callback")) {
            callback = IVoidCallback.Stub.asInterface(getIntent().getBundleExtra("callback").getBinder("callback"));
        }


        if (getIntent().hasExtra("bf")) {
            bfFlag = getIntent().getBooleanExtra("bf", false);
            Log.e("test", "getAdID1: "+bfFlag );
        }
        // Called after the extras are read, so the callback is in place before any path reaches
        // goToMain.
        skipSplash();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dropping the reference releases the remote binder proxy once the screen is gone.
        callback = null;
    }

    @Override
    protected String getPageName() {
        return "闪屏";
    }

    @Override
    protected String getEventPrefix() {
        return "3001";
    }
}
