/*
 * Shows a web page inside AgentWeb with the stored token sent as an Authorization header, under a
 * toolbar with a fixed title. A Js_Interface object is exposed to page scripts. The activity
 * registers with MainCollector in onCreate and removes itself in onDestroy, and it forwards pause,
 * resume, destroy and key events to AgentWeb so the embedded WebView follows the activity
 * lifecycle.
 */
package com.tordabex.home;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.tordabex.base.AppConfig;
import com.tordabex.base.BaseActivity;
import com.tordabex.bean.TokenBean;
import com.tordabex.utils.MainCollector;
import com.just.agentweb.AgentWeb;
import com.just.agentweb.WebViewClient;
import com.location.appyincang64.R;

public class InviteFreeUserActivity extends BaseActivity {
    protected Toolbar toolbar;
    protected TextView titleText;
    protected FrameLayout container;
    protected AgentWeb agentWeb;

    private WebViewClient webViewClient = new WebViewClient() {
        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest webResourceRequest) {
            return super.shouldOverrideUrlLoading(webView, webResourceRequest);
        }

        @Override
        public void onPageStarted(WebView webView, String s, Bitmap bitmap) {

        }
    };

    private void onNavBackClick(View view) {
        finish();
    }

    /**
     * Read from the "URL" extra. onCreate uses it twice: once as the URL the header is attached
     * to, and once as the page to load.
     */
    public String getUrl() {
        return getIntent().getStringExtra("URL");
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (!agentWeb.back()) {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MainCollector.prepareActivity(this);
        setContentView(getLayoutId());
        toolbar = findViewById(R.id.invite_friend_toolbar);
        titleText = findViewById(R.id.invite_friend_title);
        container = findViewById(R.id.container);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(true);
            getSupportActionBar().setTitle(" ");
        }
        titleText.setText("定位免费用，分享更快乐");
        toolbar.setNavigationOnClickListener(v -> onNavBackClick(v));
        TokenBean tokenBean = AppConfig.getToken();
        // The header value is tokenType, a space, then accessToken, for example "Bearer abc123",
        // and it is attached only for getUrl(). The -1, -1 layout params fill the container in
        // both directions.
        agentWeb = AgentWeb.with(this)
                .setAgentWebParent(container, new LinearLayout.LayoutParams(-1, -1))
                .useDefaultIndicator()
                .additionalHttpHeader(getUrl(), "Authorization", tokenBean.getTokenType() + " " + tokenBean.getAccessToken())
                .createAgentWeb()
                .ready()
                .go(getUrl());
        // Page scripts reach Js_Interface under the name "android"; it receives both the AgentWeb
        // instance and this activity.
        agentWeb.getJsInterfaceHolder().addJavaObject("android", new Js_Interface(agentWeb, this));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        MainCollector.removeActivity(this);
        agentWeb.getWebLifeCycle().onDestroy();
    }

    /**
     * Key events AgentWeb consumes stop here; the rest get default activity handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        if (agentWeb.handleKeyEvent(keyCode, keyEvent)) {
            return true;
        }
        return super.onKeyDown(keyCode, keyEvent);
    }

    @Override
    protected void onPause() {
        // The WebView is paused before the activity's own pause and resumed before the activity's
        // own resume.
        agentWeb.getWebLifeCycle().onPause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        agentWeb.getWebLifeCycle().onResume();
        super.onResume();
    }

    protected int getLayoutId() {
        return R.layout.activity_invite_free_user;
    }
}
