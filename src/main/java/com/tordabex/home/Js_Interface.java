package com.tordabex.home;

import android.app.Activity;
import android.content.Intent;
import android.webkit.JavascriptInterface;

import com.just.agentweb.AgentWeb;

/**
 * The invite web page's bridge, added to the page as "android". The page calls it off the main
 * thread, so each call is handed to the activity's UI thread: share sends the page's text through
 * the system share sheet, goBack steps back in the page history or closes the page at its start.
 */
public class Js_Interface {

    private final AgentWeb agentWeb;

    private final Activity activity;

    public Js_Interface(AgentWeb agentWeb, Activity activity) {
        this.agentWeb = agentWeb;
        this.activity = activity;
    }

    @JavascriptInterface
    public void share(final String text) {
        activity.runOnUiThread(() -> {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_TEXT, text);
            activity.startActivity(Intent.createChooser(intent, ""));
        });
    }

    @JavascriptInterface
    public void goBack() {
        activity.runOnUiThread(() -> {
            if (!agentWeb.back()) {
                activity.finish();
            }
        });
    }
}
