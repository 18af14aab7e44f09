/*
 * Hosts a single WebView page whose title and URL arrive as intent extras from start or launch.
 * onCreate wires the title bar and a progress bar. The WebViewClient shows the bar when a page
 * starts and hides it when the page finishes, while the WebChromeClient fills it in between.
 * onDestroy pairs MainCollector.removeActivity with the prepareActivity call made in onCreate and
 * destroys the WebView.
 */
package com.tordabex.home;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.location.appyincang64.R;
import com.tordabex.utils.MainCollector;

/**
 * Shows one web page (agreements, privacy policy, tutorials) under a title bar. Links open in the
 * same page; Back goes back in the page history first.
 */
public class WebActivity extends AppCompatActivity {

    private static final String EXTRA_TITLE = "extra_title";
    private static final String EXTRA_URL = "extra_url";

    private WebView webView;

    private ProgressBar progressBar;

    public static void start(Context context, String title, String url) {
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra(EXTRA_TITLE, title);
        intent.putExtra(EXTRA_URL, url);
        // A non-activity context such as the application has no task to start into, so
        // FLAG_ACTIVITY_NEW_TASK is added; from an activity the page joins that activity's task.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void launch(Context context, String title, String url) {
        // Delegates to start with the same arguments.
        start(context, title, url);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MainCollector.prepareActivity(this);
        setContentView(R.layout.activity_web_layout);
        ((TextView) findViewById(R.id.web_title)).setText(getIntent().getStringExtra(EXTRA_TITLE));
        // The title-bar back button goes through onBackPressed, so it also steps back through page
        // history before closing.
        findViewById(R.id.web_back).setOnClickListener(v -> onBackPressed());
        progressBar = findViewById(R.id.web_progress);
        webView = findViewById(R.id.web_view);
        // JavaScript and DOM storage are on so that script-driven pages and pages using
        // localStorage work.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                progressBar.setVisibility(View.GONE);
            }
        });
        // Progress runs from 0 to 100 as WebView reports it and fills the bar that onPageStarted
        // made visible.
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                progressBar.setProgress(newProgress);
            }
        });
        String url = getIntent().getStringExtra(EXTRA_URL);
        // With no URL extra, the page stays blank under the title.
        if (url != null) {
            webView.loadUrl(url);
        }
    }

    @Override
    public void onBackPressed() {
        // webView is null only if Back arrives before onCreate has set it; the activity then
        // closes as usual.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        MainCollector.removeActivity(this);
        // destroy releases the WebView's page and native resources, and the field still refers to
        // it afterwards, so nothing may use webView after this point.
        if (webView != null) {
            webView.destroy();
        }
        super.onDestroy();
    }
}
