/*
 * Shows a full-screen usage tutorial image under a toolbar whose only action is going back.
 * UserUtils.isAuditMode() decides whether the audit variant of the image is used. The window draws
 * behind a transparent status bar, and a spacer view is sized to the status bar height so the
 * content below it is not covered.
 */
package com.tordabex.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.tordabex.home.Utils.DeviceUtil;
import com.tordabex.home.Utils.UserUtils;
import com.location.appyincang64.R;

public class UseCourseActivity extends AppCompatActivity {

    ImageView courseImage;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_use_course);
        initToolbar();
        adjustStatusBar();
        courseImage = findViewById(R.id.use_course_content);
        // The image is picked once at creation, so a change of audit mode takes effect the next
        // time the screen opens.
        if (UserUtils.isAuditMode()) {
            courseImage.setImageResource(R.drawable.use_course_content_audit);
        } else {
            courseImage.setImageResource(R.drawable.use_course_content);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void adjustStatusBar() {
        Window window = getWindow();
        // Content is laid out behind the status bar; without the spacer sized below, the toolbar
        // would sit under it.
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        window.setStatusBarColor(android.graphics.Color.TRANSPARENT);
        ImageView statusBarSpace = findViewById(R.id.iv_status);
        // The spacer must sit in a LinearLayout for this cast to hold.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) statusBarSpace.getLayoutParams();
        params.height = DeviceUtil.getStatusBarHeight(this);
        statusBarSpace.setLayoutParams(params);
    }

    private void initToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            // The title is hidden and set to a single space so the toolbar shows no text.
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            getSupportActionBar().setTitle(" ");
        }
        toolbar.setNavigationOnClickListener(this::onNavigationClick);
    }
    private void onNavigationClick(View view) {
        finish();
    }

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, UseCourseActivity.class));
    }

}
