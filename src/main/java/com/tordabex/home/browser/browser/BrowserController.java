package com.tordabex.home.browser.browser;

import android.net.Uri;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;

/**
 * The host of the tabs (PrivateBrowserFragment). NinjaWebView reports its page events here.
 */
public interface BrowserController {

    /**
     * Shows the given tab in the web container.
     */
    void attachAlbum(AlbumController albumController);

    /**
     * Loads the home page in the given tab.
     */
    void openHomeAlbum(AlbumController albumController);

    void onPageStarted(String url);

    void onPageFinished(String url);

    /**
     * The visited URL or the page title of the shown tab changed.
     */
    void onUrlChanged(String url, String title);

    void onProgressChanged(int newProgress);

    /**
     * A page asked for a file upload; the callback must be answered once (null when cancelled).
     */
    void showFileChooser(ValueCallback<Uri[]> filePathCallback);

    void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback);

    void onHideCustomView();

    /**
     * A page closed its window through window.close().
     */
    void onWindowClosed();

    /**
     * Tabs were added to or removed from BrowserContainer.
     */
    void onAlbumsUpdated();
}
