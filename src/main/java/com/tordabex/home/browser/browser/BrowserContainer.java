package com.tordabex.home.browser.browser;

import android.view.ViewGroup;
import android.webkit.WebView;

import java.util.LinkedList;
import java.util.List;

/**
 * The open tabs of the private browser, in tab order. Held statically, so it outlives the fragment
 * view until clear runs.
 */
public class BrowserContainer {

    private static final List<AlbumController> list = new LinkedList<>();

    public static int size() {
        return list.size();
    }

    public static AlbumController get(int index) {
        return list.get(index);
    }

    public synchronized static void add(AlbumController controller) {
        list.add(controller);
    }

    public synchronized static void insert(AlbumController controller, int index) {
        list.add(index, controller);
    }

    /**
     * -1 when the tab is not in the container.
     */
    public static int indexOf(AlbumController controller) {
        return list.indexOf(controller);
    }

    /**
     * Closes every tab: each WebView is destroyed and the container is emptied.
     */
    public synchronized static void clear() {
        for (AlbumController albumController : list) {
            if (albumController instanceof WebView) {
                WebView webView = (WebView) albumController;
                if (webView.getParent() instanceof ViewGroup) {
                    ((ViewGroup) webView.getParent()).removeView(webView);
                }
                webView.stopLoading();
                webView.clearHistory();
                webView.destroy();
            }
        }
        list.clear();
    }

    /**
     * Drops the back/forward history of every open tab; the tabs stay open.
     */
    public synchronized static void clearRecords() {
        for (AlbumController albumController : list) {
            if (albumController instanceof WebView) {
                ((WebView) albumController).clearHistory();
            }
        }
    }
}
