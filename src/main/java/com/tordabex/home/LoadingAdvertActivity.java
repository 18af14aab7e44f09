/*
 * Shows a splash screen with the icon of the app named by the MODEL_ARGUMENT extra and closes
 * itself after a six-second on-screen countdown. The icon comes from PackageAppDataStorage. When
 * no data is found for that package, the screen shows a toast and closes at once. The back key is
 * swallowed while the splash is up. If the screen comes back after having been stopped, it closes
 * instead of resuming.
 */
package com.tordabex.home;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tordabex.base.BaseActivity;
import com.tordabex.home.Utils.WeakHandler;
import com.tordabex.home.models.PackageAppData;
import com.tordabex.home.repo.PackageAppDataStorage;
import com.location.appyincang64.R;
import com.makeramen.roundedimageview.RoundedImageView;

public class LoadingAdvertActivity extends BaseActivity implements WeakHandler.IHandler {

    private FrameLayout splashContainer;

    /**
     * Starts true and is read only by onMessage.
     */
    private boolean keepSplash = true;

    private PackageAppData appData;

    private RoundedImageView appIcon;

    private String modelArgument;

    private int userKey;

    Handler handler = new Handler();
    private boolean stopped;
    private TextView downTimeText;

    private final WeakHandler weakHandler = new WeakHandler(this);

    private void finishSplash() {
        splashContainer.removeAllViews();
        this.finish();
    }

    /**
     * Message 1 is posted by onCreate 3,500 ms after creation. It closes the splash only when
     * keepSplash is false.
     */
    @Override
    public void onMessage(Message message) {
        switch (message.what) {
            case 1:
                if (!keepSplash)
                    finishSplash();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_loading_advert);
        splashContainer = (FrameLayout) findViewById(R.id.splash_container);
        appIcon = findViewById(R.id.new_app_icon);
        downTimeText = findViewById(R.id.downTime);
        weakHandler.sendEmptyMessageDelayed(1, 3500L);
        String value = getIntent().getStringExtra("MODEL_ARGUMENT");
        appData = PackageAppDataStorage.getInstance().getAppDataByPackage(value);
        modelArgument = getIntent().getStringExtra("MODEL_ARGUMENT");
        userKey = getIntent().getIntExtra("KEY_USER",0);
        // A missing extra or an unknown package leaves appData null. The method then returns
        // before the countdown starts, so onTick never touches the view.
        if (appData == null) {
            Toast.makeText(getApplicationContext(), "打开应用:" + value + " failed.",
                    Toast.LENGTH_SHORT).show();
            finish();
            return;
        } else {
            appIcon.setImageDrawable(appData.icon);
        }
        countDownTimer.start();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Returning true consumes the back key, so the user cannot leave before the
                // countdown or the message closes the screen.
                return true;
        }
        return super.onKeyDown(keyCode, keyEvent);
    }

    @Override
    protected void onResume() {
        // stopped is set only in onStop. A resume that follows a stop closes the splash rather
        // than showing it again.
        if (stopped) {
            handler.removeCallbacksAndMessages(null);
            finishSplash();
        }
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
        stopped = true;
    }


    /**
     * The timer runs 6,000 ms and ticks every 1,000 ms.
     */
    private CountDownTimer countDownTimer = new CountDownTimer(6000, 1000) {


        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division truncates the remaining time. For example, 4,980 ms left shows "4".
            String text = String.valueOf((int) (millisUntilFinished / 1000));
            downTimeText.setText(text);
        }

        @Override
        public void onFinish() {
            // Closes the splash when the full six seconds have run out, whatever keepSplash holds.
            finishSplash();
        }
    };
}
