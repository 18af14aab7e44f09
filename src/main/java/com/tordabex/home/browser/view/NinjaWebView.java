/*
 * A WebView tab that applies the stored settings when built and forwards page start, finish,
 * progress, title, file chooser, full-screen and close events to a BrowserController whenever one
 * is set. onPageFinished keeps albumUrl current and writes a history Record for http and https
 * pages unless isBackPressed was set, which it then clears. onReceivedTitle keeps albumTitle
 * current. Downloads of network URLs go to the system DownloadManager, and activate and deactivate
 * resume or pause the tab as it comes to the front or leaves it.
 */
package com.tordabex.home.browser.view;

import android.app.DownloadManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.webkit.URLUtil;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.preference.PreferenceManager;

import com.tordabex.home.browser.browser.AlbumController;
import com.tordabex.home.browser.browser.BrowserController;
import com.tordabex.home.browser.database.Record;
import com.tordabex.home.browser.database.RecordAction;

/**
 * One tab of the private browser. Page events go to the BrowserController; every page that
 * finishes loading, except one reached by back or forward, is written to the history behind the
 * url field's suggestions.
 */
public class NinjaWebView extends WebView implements AlbumController {

    /**
     * Kept for opening the record database and reaching the download service.
     */
    private final Context context;
    private final SharedPreferences sp;
    /**
     * May be null; every event handler checks it before forwarding.
     */
    private BrowserController browserController;
    private AlbumController predecessor;
    /**
     * Both start with the values from initAlbum and are then overwritten by title and
     * page-finished events.
     */
    private String albumTitle;
    private String albumUrl;
    /**
     * No screen of the app switches a tab to the desktop user agent, so tabs stay mobile.
     */
    private boolean desktopMode = false;
    /**
     * A one-shot flag: the next onPageFinished clears it, so only one page is skipped.
     */
    private boolean isBackPressed = false;

    public NinjaWebView(Context context) {
        super(context);
        this.context = context;
        this.sp = PreferenceManager.getDefaultSharedPreferences(context);
        setWebViewClient(new NinjaWebViewClient());
        setWebChromeClient(new NinjaWebChromeClient());
        // Only the URL, content disposition and MIME type are passed on; the user agent and
        // content length are dropped.
        setDownloadListener((url, userAgent, contentDisposition, mimeType, contentLength) -> download(url, contentDisposition, mimeType));
        // Public, so callers can run it again to apply preferences changed later.
        initPreferences();
    }

    public void setBrowserController(BrowserController browserController) {
        this.browserController = browserController;
    }

    /**
     * Names the tab and the page it was opened for.
     */
    public void initAlbum(String name, String url) {
        this.albumTitle = name;
        this.albumUrl = url;
    }

    /**
     * Applies the stored browser settings; "sp_autofill" keeps form data.
     */
    public void initPreferences() {
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setSaveFormData(sp.getBoolean("sp_autofill", true));
        // A wide viewport with overview mode fits the page to the screen width, and pinch zoom
        // stays on while the on-screen zoom buttons are hidden.
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);
    }

    /**
     * The tab this one was opened from.
     */
    public void setPredecessor(AlbumController predecessor) {
        this.predecessor = predecessor;
    }

    /**
     * Set before goBack or goForward, so the page it returns to is not written to the history
     * again.
     */
    public void setIsBackPressed(boolean isBackPressed) {
        this.isBackPressed = isBackPressed;
    }

    public boolean isDesktopMode() {
        return desktopMode;
    }

    @Override
    public void activate() {
        // Resumes the page first, then takes focus so key and text input reach this tab.
        onResume();
        requestFocus();
    }

    @Override
    public void deactivate() {
        // Drops focus before pausing, the reverse of activate.
        clearFocus();
        onPause();
    }

    private void addHistory(String url, String title) {
        RecordAction action = new RecordAction(context);
        action.open(true);
        // A page with no title, or an empty one, is stored with its URL as the title; the time is
        // the moment of finishing and the desktop flag is stored as set.
        action.addRecord(new Record(title == null || title.isEmpty() ? url : title, url,
                System.currentTimeMillis(), 0, Record.TYPE_HISTORY, desktopMode, false, 0L));
        action.close();
    }

    private void download(String url, String contentDisposition, String mimeType) {
        // Only http and https URLs are downloaded; others, such as data: URLs, are ignored.
        if (!URLUtil.isNetworkUrl(url)) return;
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        request.setMimeType(mimeType);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        // The file name is guessed from the Content-Disposition header, the URL and the MIME type,
        // and the file lands in the public Downloads folder.
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS,
                URLUtil.guessFileName(url, contentDisposition, mimeType));
        DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        // The notification shows while the download runs and stays after it completes.
        downloadManager.enqueue(request);
    }

    private class NinjaWebViewClient extends WebViewClient {

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            if (browserController != null) browserController.onPageStarted(url);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Updated on every finish, including pages reached by back or forward.
            albumUrl = url;
            if (isBackPressed) {
                isBackPressed = false;
            } else if (URLUtil.isNetworkUrl(url)) {
                addHistory(url, view.getTitle());
            }
            if (browserController != null) browserController.onPageFinished(url);
        }

        /**
         * Links into other apps (schemes other than http and https) are not opened in the tab.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            // Returning true cancels the load in this tab for any non-http(s) URL; false lets the
            // WebView load http and https links itself.
            return !URLUtil.isNetworkUrl(request.getUrl().toString());
        }
    }

    private class NinjaWebChromeClient extends WebChromeClient {

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            if (browserController != null) browserController.onProgressChanged(newProgress);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            albumTitle = title;
            // Uses the view's current URL, so the controller gets the title together with the page
            // it belongs to.
            if (browserController != null) browserController.onUrlChanged(view.getUrl(), title);
        }

        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                         FileChooserParams fileChooserParams) {
            // Returning false tells the WebView the chooser was not handled; returning true
            // obliges the controller to call filePathCallback later.
            if (browserController == null) return false;
            browserController.showFileChooser(filePathCallback);
            return true;
        }

        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {
            // Full-screen content, such as video, is shown only if a controller takes it.
            if (browserController != null) browserController.onShowCustomView(view, callback);
        }

        @Override
        public void onHideCustomView() {
            if (browserController != null) browserController.onHideCustomView();
        }

        @Override
        public void onCloseWindow(WebView window) {
            // Called when the page closes its own window through script.
            super.onCloseWindow(window);
            if (browserController != null) browserController.onWindowClosed();
        }
    }
}
