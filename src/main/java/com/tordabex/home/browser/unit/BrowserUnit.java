package com.tordabex.home.browser.unit;

import android.content.Context;
import android.net.Uri;
import android.webkit.CookieManager;
import android.webkit.URLUtil;
import android.webkit.WebView;

import com.tordabex.home.browser.browser.BrowserContainer;
import com.tordabex.home.browser.database.RecordAction;

/**
 * The private browser's wipe: web cache, cookies and the history behind the suggestions.
 */
public class BrowserUnit {

    /**
     * What was typed into the url field, as a URL to load: text with a scheme stays as it is, a
     * bare address such as "example.com" gets https://, anything else is searched for on the home
     * page's search engine.
     */
    public static String queryWrapper(String text) {
        if (URLUtil.isValidUrl(text)) return text;
        if (!text.contains(" ") && text.contains(".")) return "https://" + text;
        return "https://m.baidu.com/s?word=" + Uri.encode(text);
    }

    /**
     * WebView's cache is one per app, so clearing it through any open tab clears it for all. With
     * no tab open a short-lived WebView clears it instead.
     */
    public static void clearCache(Context context) {
        boolean cleared = false;
        for (int i = 0; i < BrowserContainer.size(); i++) {
            if (BrowserContainer.get(i) instanceof WebView) {
                ((WebView) BrowserContainer.get(i)).clearCache(true);
                cleared = true;
            }
        }
        if (!cleared) {
            WebView webView = new WebView(context);
            webView.clearCache(true);
            webView.destroy();
        }
    }

    public static void clearCookies(Context context) {
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.removeAllCookies(null);
        cookieManager.flush();
    }

    /**
     * Empties the HISTORY table; bookmarks stay.
     */
    public static void clearHistory(Context context) {
        RecordAction action = new RecordAction(context);
        action.open(true);
        action.clearTable(RecordAction.HISTORY);
        action.close();
    }
}
