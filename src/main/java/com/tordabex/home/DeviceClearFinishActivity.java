/*
 * Shows a transparent-themed screen for two seconds and then closes itself, ignoring the back key
 * while it is open.
 */
package com.tordabex.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.tordabex.utils.MainCollector;
import com.location.appyincang64.R;

public class DeviceClearFinishActivity extends AppCompatActivity {

    public static void start(Activity context) {
        Intent intent = new Intent(context, DeviceClearFinishActivity.class);
        context.startActivity(intent);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        int keyCode = event.getKeyCode();
        // Back is consumed at dispatch time, so it never reaches onBackPressed. Other keys pass
        // through as normal.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setTheme runs before setContentView, so the inflated views take the transparent theme.
        setTheme(R.style.TransparentTheme);
        MainCollector.prepareActivity(this);
        setContentView(R.layout.device_clear_finish_activity);

        // The handler uses the looper of the thread running onCreate, so the callback runs on the
        // main thread. It fires once, 2000 ms later, and finishes the screen.
        Handler handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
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
