package com.tordabex.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.tordabex.home.Utils.ChangeUtils;
import com.tordabex.utils.MainCollector;
import com.location.appyincang64.R;

/**
 * Tutorial between the icon carousel (WelcomeChangeIconActivity) and SetPassWordActivity: it
 * explains the calculator password, opens the password entry with the chosen icon style, and once
 * a password is saved switches to that icon and answers RESULT_OK for request 1001, so the chain
 * unwinds.
 */
public class SetPassWordTutorialActivity extends AppCompatActivity {

    private static final String EXTRA_ICON_STYLE = "CHANGE_ICON_TYPE";
    private static final int REQUEST_SET_PASSWORD = 20001;

    private int iconStyle;

    /**
     * iconStyle is 1 to 9, the numbering ChangeUtils.changeIcon takes.
     */
    public static void startForChangeIcon(Activity activity, int iconStyle) {
        Intent intent = new Intent(activity, SetPassWordTutorialActivity.class);
        intent.putExtra(EXTRA_ICON_STYLE, iconStyle);
        activity.startActivityForResult(intent, 1001);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MainCollector.prepareActivity(this);
        setContentView(R.layout.activity_set_password_tutorial);
        iconStyle = getIntent().getIntExtra(EXTRA_ICON_STYLE, 0);
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        findViewById(R.id.tutorial_set_password_btn).setOnClickListener(v -> {
            Intent intent = new Intent(this, SetPassWordActivity.class);
            intent.putExtra(EXTRA_ICON_STYLE, iconStyle);
            startActivityForResult(intent, REQUEST_SET_PASSWORD);
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_SET_PASSWORD && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
            ChangeUtils.changeIcon(this, iconStyle);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        MainCollector.removeActivity(this);
    }
}
