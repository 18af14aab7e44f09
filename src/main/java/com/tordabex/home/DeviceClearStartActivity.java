/*
 * First step of a two-screen transparent sequence: after two seconds it opens
 * DeviceClearFinishActivity with no animation and closes itself. The back key is blocked until
 * then.
 */
package com.tordabex.home;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.tordabex.utils.MainCollector;
import com.location.appyincang64.R;

public class DeviceClearStartActivity extends AppCompatActivity {

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        int keyCode = event.getKeyCode();
        // Swallowing back here keeps the user from leaving before the timed hand-off.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTheme(R.style.TransparentTheme);
        MainCollector.prepareActivity(this);
        setContentView(R.layout.device_clear_start_activity);

        Handler handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                // The next screen is started before finish(), so no gap appears between the two.
                DeviceClearFinishActivity.start(DeviceClearStartActivity.this);
                // Zero animations make the switch between the two transparent screens show no
                // transition.
                overridePendingTransition(0, 0);
                finish();
                return false;
            }
        });
        handler.sendEmptyMessageDelayed(0, 2000);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        MainCollector.removeActivity(this);
    }
}
