/*
 * Tests the private browser in MainActivity's browser tab, starting from app launch.
 * openBrowserTab must run first: it boots through AppBoot.toMain and fills the shared main and
 * browser fields. The webView, loaded and enter helpers all read those fields. Each test then acts
 * on real views and checks three things: the shadow WebView's loads, history, reloads and scripts;
 * the record database through RecordAction; and CookieManager. tearDown hands the controller to
 * AppBoot.close, which destroys the screen unless a test already did and takes back any VIP given.
 */
package com.tordabex.home.notes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.CookieManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tordabex.Backend;
import com.tordabex.Idle;
import com.tordabex.home.MainActivity;
import com.tordabex.home.PrivateBrowserFragment;
import com.tordabex.home.SplashActivity;
import com.tordabex.home.VipCenterActivity;
import com.tordabex.home.browser.activity.FavoritesActivity;
import com.tordabex.home.browser.browser.BrowserContainer;
import com.tordabex.home.browser.database.Record;
import com.tordabex.home.browser.database.RecordAction;
import com.tordabex.home.browser.view.NinjaWebView;
import com.location.appyincang64.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Private browser jobs E1-E4, run from the app's start: MainActivity's tab 1 hosts
 * PrivateBrowserFragment. Robolectric's WebView records the loads but runs no page, so a page's
 * end is reported through the tab's own WebViewClient.
 */
@RunWith(RobolectricTestRunner.class)
public class BrowserJobsTest {

    /**
     * Stays null in tests that never open the browser tab, such as the app-start history test;
     * tearDown checks for that.
     */
    private ActivityController<MainActivity> mainController;
    private MainActivity main;
    /**
     * Root view of the PrivateBrowserFragment; if no such fragment is attached it stays null and
     * every helper below fails.
     */
    private View browser;

    @After
    public void tearDown() {
        // Skipped when no MainActivity was built, so AppBoot.close never gets a null controller.
        if (mainController != null) {
            AppBoot.close(mainController);
        }
    }

    private void openBrowserTab(boolean vip) {
        mainController = AppBoot.toMain(vip);
        main = mainController.get();
        main.findViewById(R.id.ll_tab_browser).performClick();
        // Scans all attached fragments; if more than one browser fragment were present, the last
        // one found would win.
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof PrivateBrowserFragment) {
                browser = fragment.requireView();
            }
        }
        // The tab adds its web view to main_content after creation, so the test waits until a
        // child exists.
        Idle.until(() -> webView() != null);
        // From here on each load "succeeds": the tab's clients get onPageStarted, the progress
        // and onPageFinished.
        shadowOf(webView()).performSuccessfulPageLoadClientCallbacks();
    }

    /**
     * Returns null while main_content is empty, and Idle.until relies on that; any first child is
     * cast to NinjaWebView.
     */
    private NinjaWebView webView() {
        ViewGroup container = browser.findViewById(R.id.main_content);
        return container.getChildCount() > 0 ? (NinjaWebView) container.getChildAt(0) : null;
    }

    /**
     * Last URL passed to loadUrl on the current tab, which is the only record of a navigation
     * under Robolectric.
     */
    private String loaded() {
        return shadowOf(webView()).getLastLoadedUrl();
    }

    /** Types into the url field, presses the keyboard's go key; the page loads and enters the tab's back/forward list. */
    private void enter(String text) {
        EditText urlInput = browser.findViewById(R.id.omniBox_input);
        urlInput.setText(text);
        urlInput.onEditorAction(EditorInfo.IME_ACTION_GO);
        // The shadow WebView keeps no history of its own, so each load is added by hand for
        // goBack/goForward to move through; the looper idle then runs work the tab posted.
        shadowOf(webView()).pushEntryToHistory(loaded());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Reads the adapter in its own order, so an index here is also the adapter position; each item
     * must be a Record or the cast fails.
     */
    private List<String> suggestedUrls(ListView list) {
        List<String> urls = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            urls.add(((Record) list.getAdapter().getItem(i)).getURL());
        }
        return urls;
    }

    @Test
    public void E1_openUrlOrWords_pageListedInSuggestions_suggestionOpensIt() {
        openBrowserTab(false);
        // Opening the tab loads the home page before any input.
        assertEquals("https://m.baidu.com", loaded());

        enter("example.com/recipes");
        assertEquals("https://example.com/recipes", loaded());
        enter("cheap flights");
        assertEquals("https://m.baidu.com/s?word=cheap%20flights", loaded());

        // Focusing the url field lists the visited pages. (Robolectric's WebView refuses focus, so it
        // is first moved off the field to where the page would take it.)
        browser.findViewById(R.id.btn_refresh).requestFocus();
        // The suggestion list stays hidden until the url field gains focus.
        assertEquals(View.GONE, browser.findViewById(R.id.list_search).getVisibility());
        EditText urlInput = browser.findViewById(R.id.omniBox_input);
        urlInput.requestFocus();
        ListView suggestions = browser.findViewById(R.id.list_search);
        assertEquals(View.VISIBLE, suggestions.getVisibility());
        List<String> urls = suggestedUrls(suggestions);
        assertTrue(urls.toString(), urls.contains("https://example.com/recipes"));

        // Valid as an adapter position because suggestedUrls read the items in adapter order.
        int position = urls.indexOf("https://example.com/recipes");
        ListAdapter adapter = suggestions.getAdapter();
        View row = adapter.getView(position, null, suggestions);
        // Each suggestion row shows the page URL in its dateView text.
        assertEquals("https://example.com/recipes", ((TextView) row.findViewById(R.id.dateView)).getText().toString());
        suggestions.performItemClick(row, position, position);
        assertEquals("https://example.com/recipes", loaded());
    }

    @Test
    public void E1_progressBackForwardReloadHome_hintBarSwapsWithMainTabBar() {
        openBrowserTab(false);
        enter("https://example.org/a");
        enter("https://example.org/b");
        enter("https://example.org/c");
        // Progress 40 shows the bar and 100 hides it.
        shadowOf(webView()).getWebChromeClient().onProgressChanged(webView(), 40);
        assertEquals(View.VISIBLE, browser.findViewById(R.id.main_progress_bar).getVisibility());
        shadowOf(webView()).getWebChromeClient().onProgressChanged(webView(), 100);
        assertEquals(View.GONE, browser.findViewById(R.id.main_progress_bar).getVisibility());
        // Away from the home page with history, the browser's own bar replaces MainActivity's tabs.
        assertEquals(View.VISIBLE, browser.findViewById(R.id.bottom_nav_bar).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.ll_tab).getVisibility());

        // History is a, b, c: the back button gives b, the Back key gives a, and forward returns
        // to b.
        browser.findViewById(R.id.btn_go_back).performClick();
        assertEquals("https://example.org/b", webView().getUrl());
        // The Back key in the browser tab goes back in the page, not out of the app. (Robolectric's
        // WebView refuses focus, so the url field took it back; it is moved off the field as the
        // page would take it.)
        browser.findViewById(R.id.btn_refresh).requestFocus();
        assertEquals(View.GONE, browser.findViewById(R.id.list_search).getVisibility());
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("https://example.org/a", webView().getUrl());
        // The activity is not finishing, so the browser tab consumed the Back key.
        assertFalse(main.isFinishing());
        browser.findViewById(R.id.btn_go_forward).performClick();
        assertEquals("https://example.org/b", webView().getUrl());

        browser.findViewById(R.id.btn_refresh).performClick();
        // Exactly one reload, because the refresh button is the only reload in this test.
        assertEquals(1, shadowOf(webView()).getReloadInvocations());

        browser.findViewById(R.id.btn_go_home).performClick();
        // Home loads the home page again and hands the bottom bar back to MainActivity's tabs.
        assertEquals("https://m.baidu.com", loaded());
        assertEquals(View.GONE, browser.findViewById(R.id.bottom_nav_bar).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.ll_tab).getVisibility());
    }

    @Test
    public void E2_starAsVip_pickFromFavouritesLoadsIt() {
        openBrowserTab(true);
        enter("https://example.net/article");
        browser.findViewById(R.id.btn_favorite).performClick();
        // open(false) is used for reads here; open(true) is used where records are added.
        RecordAction records = new RecordAction(main);
        records.open(false);
        assertTrue(records.checkUrl("https://example.net/article", "BOOKAMRK"));
        records.close();

        enter("https://example.net/other");
        browser.findViewById(R.id.btn_bookmark_list).performClick();
        // The started-for-result request is kept so its intent can build FavoritesActivity and
        // later carry the result back.
        ShadowActivity.IntentForResult request = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(FavoritesActivity.class.getName(), request.intent.getComponent().getClassName());
        Activity favorites = Robolectric.buildActivity(FavoritesActivity.class, request.intent).setup().get();
        RecyclerView list = favorites.findViewById(R.id.rv_favorites);
        // Without measure and layout the RecyclerView binds no holders, and
        // findViewHolderForAdapterPosition would return null.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        // One item only: the starred article; the later page was never starred.
        assertEquals(1, list.getAdapter().getItemCount());
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertTrue(favorites.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(favorites).getResultCode());

        // Delivering the result makes MainActivity load the picked article and not the page then
        // showing.
        shadowOf(main).receiveResult(request.intent, Activity.RESULT_OK, shadowOf(favorites).getResultIntent());
        assertEquals("https://example.net/article", loaded());
    }

    @Test
    public void E2_starAsNonVip_opensVipCentre_nothingStored() {
        openBrowserTab(false);
        enter("https://example.net/free");
        browser.findViewById(R.id.btn_favorite).performClick();
        // A non-VIP star opens the VIP centre in place of storing a bookmark.
        assertEquals(VipCenterActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        RecordAction records = new RecordAction(main);
        records.open(false);
        assertFalse(records.checkUrl("https://example.net/free", "BOOKAMRK"));
        records.close();
    }

    @Test
    public void E3_darkMode_nonVipReachesVipCentre_vipTurnsItOnForThisAndLaterPages() {
        openBrowserTab(false);
        browser.findViewById(R.id.incognito_float).performClick();
        assertEquals(VipCenterActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // Neither the preference nor the checkbox changes for a non-VIP user.
        assertFalse(PreferenceManager.getDefaultSharedPreferences(main).getBoolean("incognito_mode_on", false));
        assertFalse(((CheckBox) browser.findViewById(R.id.switch_incognito)).isChecked());

        // setVip refreshes the app's user, so the same click now toggles dark mode.
        AppBoot.setVip(true);
        browser.findViewById(R.id.incognito_float).performClick();
        assertTrue(PreferenceManager.getDefaultSharedPreferences(main).getBoolean("incognito_mode_on", false));
        assertTrue(((CheckBox) browser.findViewById(R.id.switch_incognito)).isChecked());
        // An opaque ARGB colour is set as the page background.
        assertEquals(0xFF1A1A1A, shadowOf(webView()).getBackgroundColor());
        assertTrue(shadowOf(webView()).getLastEvaluatedJavascript().contains("incog-dark-style"));

        // A page loaded afterwards is darkened too.
        enter("https://example.com/");
        // The dark style script is injected again after the new page finishes loading.
        assertTrue(shadowOf(webView()).getLastEvaluatedJavascript().contains("incog-dark-style"));
    }

    @Test
    public void E4_closingTheBrowserWipesTabsAndCookies() {
        openBrowserTab(false);
        enter("https://example.com/login");
        CookieManager.getInstance().setCookie("https://example.com", "session=1");
        // The single tab the browser opened.
        assertEquals(1, BrowserContainer.size());
        // A reference is kept because webView() reads a container that may be gone after destroy.
        NinjaWebView tab = webView();

        // Destroyed here, so tearDown sees isDestroyed and only resets VIP.
        mainController.pause().stop().destroy();
        assertEquals(0, BrowserContainer.size());
        assertTrue(shadowOf(tab).wasDestroyCalled());
        assertTrue(shadowOf(tab).wasClearCacheCalled());
        assertNull(CookieManager.getInstance().getCookie("https://example.com"));
    }

    @Test
    public void E4_appStartClearsBrowsingHistory_keepsBookmarks() {
        Backend.get();
        Context app = RuntimeEnvironment.getApplication();
        RecordAction records = new RecordAction(app);
        records.open(true);
        // One history row and one bookmark row seed the database; only the history row should go.
        records.addRecord(new Record("old", "https://example.com/old", 1L, 0, Record.TYPE_HISTORY, false, false, 0L));
        records.addRecord(new Record("kept", "https://example.com/kept", 1L, 0, Record.TYPE_BOOKMARK, false, false, 0L));
        records.close();
        CookieManager.getInstance().setCookie("https://example.com", "session=1");

        // Only building the splash is enough for the start-up wipe; no looper idling follows.
        Robolectric.buildActivity(SplashActivity.class).setup();

        records.open(false);
        // History type is checked with "HISTORY", bookmarks with "BOOKAMRK".
        assertFalse(records.checkUrl("https://example.com/old", "HISTORY"));
        assertTrue(records.checkUrl("https://example.com/kept", "BOOKAMRK"));
        records.close();
        assertNull(CookieManager.getInstance().getCookie("https://example.com"));
    }
}
