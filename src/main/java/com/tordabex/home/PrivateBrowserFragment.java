/*
 * Hosts a single-page WebView browser with an address bar, a find bar, back, forward and home
 * buttons, bookmarks, file picking, fullscreen video and a light or dark theme. initView binds
 * views and listeners. onResume and onHiddenChanged post loadHomeIfNeeded, which builds the first
 * NinjaWebView through createWebView and attachAlbum. The view then calls back through
 * BrowserController, and those callbacks drive syncUrlBar, the progress indicator and repeated
 * injection of a dark-mode script. webView and currentAlbum are kept pointing at the same view,
 * incognitoMode is persisted in preferences and picks every colour, and a VIP status check gates
 * the theme toggle and bookmarking.
 */
package com.tordabex.home;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.PorterDuff;
import android.graphics.drawable.GradientDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.KeyListener;
import android.util.Log;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.webkit.ValueCallback;
import android.webkit.WebBackForwardList;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.preference.PreferenceManager;
import androidx.webkit.WebSettingsCompat;
import androidx.webkit.WebViewFeature;

import com.tordabex.base.NewBaseFragment;
import com.tordabex.databinding.FragmentPrivateBrowserLayoutBinding;
import com.tordabex.home.Utils.UserUtils;
import com.tordabex.home.browser.activity.FavoritesActivity;
import com.tordabex.home.browser.browser.AlbumController;
import com.tordabex.home.browser.browser.BrowserContainer;
import com.tordabex.home.browser.browser.BrowserController;
import com.tordabex.home.browser.database.FaviconHelper;
import com.tordabex.home.browser.database.Record;
import com.tordabex.home.browser.database.RecordAction;
import com.tordabex.home.browser.unit.BrowserUnit;
import com.tordabex.home.browser.unit.HelperUnit;
import com.tordabex.home.browser.view.AdapterSearch;
import com.tordabex.home.browser.view.NinjaWebView;
import com.tordabex.widgets.InterceptTouchFrameLayout;
import com.blankj.utilcode.util.ToastUtils;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.android.material.textfield.TextInputEditText;
import com.location.appyincang64.R;

import eightbitlab.com.blurview.BlurView;

import java.util.List;
import java.util.Locale;
import java.util.Objects;

/**
 * 私密浏览器片段。
 * <p>
 * 宿主 Activity 可实现 {@link OnBrowserStateChangeListener}，在提示栏显示/隐藏时收到通知。
 */
public class PrivateBrowserFragment extends NewBaseFragment<FragmentPrivateBrowserLayoutBinding> implements BrowserController {

    /**
     * 宿主 Activity 需要实现的回调，用于在浏览器状态变化时同步 UI。
     */
    public interface OnBrowserStateChangeListener {
        /**
         * 提示栏隐藏（回到首页状态）时回调。
         */
        void onHomeStateChanged();

        /**
         * 提示栏需要展示时回调。
         */
        void onHintRequested();

    }


    /**
     * Builds JavaScript that darkens any page. The CSS text has backslashes escaped before double
     * quotes, so the backslashes added for quotes are not doubled again, and it can sit inside a
     * double-quoted JS string. The script sets dark inline colours on the root and body, reuses
     * one style element by a fixed id so repeated runs only rewrite it when the text differs, and
     * sets the color-scheme meta to dark. It installs one MutationObserver per window, guarded by
     * a global flag, that restores the style after DOM changes. All errors are swallowed inside
     * the page.
     */
    private static final String darkModeScript = "(function(){try{"
        + "var css=\""
        // 所有元素统一深色：背景 #1a1a1a #FFFFFF文字 边框 #3d3d3d
        + ("html, body, div, section, article, main, header, footer, form, "
        + "table, tr, td, th, ul, ol, li, nav, span, p, pre, code, blockquote, "
        + "input, textarea, select, button, iframe, a, label, h1, h2, h3, h4, "
        + "h5, h6, small, strong, em, cite, del, ins, mark, sup, sub "
        + "{background: #1a1a1a !important; "
        +  "color: #FFFFFF !important; "
        +  "border-color: #3d3d3d !important; "
        +  "outline-color: #3d3d3d !important; "
        +  "box-shadow: none !important; "
        + "}"
        // 搜索框区域 — 比背景稍浅
        + "div[role='search'], .RNNXgb, .A8SBwf, .gLFyf, "
        + ".sbib_c, .sbib_a, .FPdoLc, .lp4A4c "
        + "{background: #2C2C2C !important; "
        +  "border: 0px solid transparent !important; "
        +  "border-radius: 0px !important; "
        +  "padding: 0 !important; "
        +  "box-shadow: none !important; }"
        + "div[role='search'] *, .RNNXgb *, .A8SBwf *, .sbib_c * "
        + "{background: transparent !important; "
        +  "border: none !important; "
        +  "box-shadow: none !important; }"
        + "span, p, a, button {background-color: transparent !important; }"
        + "div {background-color: #1A1A1A !important; }"
        // 输入框
        + "input, textarea, select "
        + "{background: transparent !important; "
        +  "color: #FFFFFF !important; "
        +  "border: none !important; "
        +  "outline: none !important; }"
        + "input::placeholder, textarea::placeholder "
        + "{color: #CCCCCC !important; "
        +  "opacity: 1 !important; }"
        + "input::-webkit-input-placeholder, "
        + "textarea::-webkit-input-placeholder "
        + "{color: #CCCCCC !important; "
        +  "opacity: 1 !important; }"
        // 候选词下拉列表
        + "[role='listbox'], [role='listbox'] * {background: #1a1a1a !important;"
        +      "color: #FFFFFF !important;"
        +      "forced-color-adjust: none !important;}"
        + "[role='option'], [role='option'] * {background: transparent !important;"
        +      "color: #FFFFFF !important;"
        +      "font-weight: normal !important;"
        +      "forced-color-adjust: none !important;}"
        + "[role='option']:hover, [role='option']:active {background: #333333 !important;}"
        // 搜索结果卡片
        + ".g, .MjjYud, .tF2Cxc, .yuRUbf, .IsZvec, .kvH3mc, "
        + ".vPbkA, .VwiC3b, .yXK7lf, .lEBKkf "
        + "{color: #FFFFFF !important; "
        +  "background-color: #1A1A1A !important;}"
        // 结果标题 / 摘要 / 链接文字
        + ".g a, .g h3, .g div, .g span, .g p, .tF2Cxc h3, .yuRUbf a, "
        + ".VwiC3b span, .yXK7lf span, .lEBKkf span "
        + "{color: #FFFFFF !important; "
        +  "text-decoration: none !important;}"
        // hover 效果
        + ".g:hover, .tF2Cxc:hover {background-color: #2C2C2C !important;}"
        // 强调字 / 关键词
        + "b, strong, em, mark { color: #FFFFFF !important; font-weight: normal !important; }"
        + "a { color: #FFFFFF !important; }"
        // 图片（随深色环境压暗）
        + "img, video { filter: brightness(0.85) contrast(1.05); background: transparent !important; }")
            .replace("\\", "\\\\").replace("\"", "\\\"")
        + "\";"
        // 1. 设置根节点颜色并注入样式（通过 style 标签）
        + "var root=document.documentElement;"
        + "if(root){root.style.backgroundColor='#1a1a1a';root.style.colorScheme='dark';"
        +   "root.setAttribute('data-incog-dark','1');}"
        + "if(document.body){document.body.style.backgroundColor='#1a1a1a';"
        +   "document.body.style.color='#ffffff';}"
        + "var id='incog-dark-style';"
        + "var s=document.getElementById(id);"
        + "if(!s){s=document.createElement('style');s.id=id;"
        +   "(document.head||document.documentElement).appendChild(s);}"
        + "if(s.innerHTML!==css){s.innerHTML=css;}"
        // 2. 注入 color-scheme meta
        + "var m=document.querySelector('meta[name=\\\"color-scheme\\\"]');"
        + "if(!m){m=document.createElement('meta');m.setAttribute('name','color-scheme');"
        +   "(document.head||document.documentElement).appendChild(m);}"
        + "m.setAttribute('content','dark');"
        // 3. 用 MutationObserver 在 DOM 变化后重新应用样式
        + "if(!window.__incogDarkObserver){"
        +   "window.__incogDarkObserver=new MutationObserver(function(){"
        +     "try{"
        +       "var st=document.getElementById(id);"
        +       "if(st&&st.innerHTML!==css){st.innerHTML=css;}"
        +       "if(document.documentElement){document.documentElement.style.backgroundColor='#1a1a1a';"
        +         "document.documentElement.style.colorScheme='dark';}"
        +       "if(document.body){document.body.style.backgroundColor='#1a1a1a';"
        +         "document.body.style.color='#ffffff';}"
        +     "}catch(e){}"
        +   "});"
        +   "window.__incogDarkObserver.observe(document.documentElement,{childList:true,subtree:true});"
        + "}"
        + "}catch(e){}})();";

    /**
     * Language code seen at the last check; checkLanguageChange compares against it to decide
     * whether to clear the cache and reload.
     */
    private String currentLanguage;
    /**
     * Pending WebView file-chooser callback. It is answered exactly once, either when a newer
     * request replaces it or in onActivityResult, and then reset to null.
     */
    private ValueCallback<Uri[]> filePathCallback;
    /**
     * The active NinjaWebView. syncUrlBar reassigns it from currentAlbum, so the two always end up
     * referring to the same view.
     */
    private NinjaWebView webView;
    private AlbumController currentAlbum;
    /**
     * Fullscreen content handed over by onShowCustomView; while it is non-null a second fullscreen
     * request is refused and back press exits fullscreen.
     */
    private View fullscreenView;
    private WebChromeClient.CustomViewCallback customViewCallback;
    private VideoView videoView;
    /**
     * Wrapper added to the window decor view that holds fullscreenView; onHideCustomView removes
     * it from the same decor view.
     */
    private FrameLayout customViewContainer;

    /**
     * Set when the overlay is removed and the home page is loaded. The next progress callback of
     * 100 or more clears the back list so going back cannot return to the earlier page.
     */
    private boolean clearHistoryPending = false;
    /**
     * True once loadHomeIfNeeded has run for this view, so later resumes and un-hides do not
     * create a second tab; onDestroyView resets it.
     */
    private boolean hasLoadedUrl = false;
    private BroadcastReceiver downloadReceiver;
    /**
     * Host Activity callback, set in onAttach only when the Activity implements the interface, and
     * null otherwise.
     */
    private OnBrowserStateChangeListener stateListener;


    // 私密空间开关
    private boolean incognitoMode = false;

    // ── 根布局 ──
    private FrameLayout webContainer;

    // ── 顶栏 ──
    private RelativeLayout toolbarLayout;
    private EditText findInput;
    private View homeButton;


    // ── 地址栏 ──
    private TextInputEditText urlInput;
    /**
     * Only ever set to false, when the find bar is closed or an album is attached.
     */
    private boolean searchOpen = false;
    private ImageView clearButton;
    /**
     * Mirrors incognitoMode; it is set from code rather than read, so its checked state never
     * drives the theme directly.
     */
    private CheckBox incognitoCheckBox;

    private ListView suggestionList;

    private CircularProgressIndicator progressIndicator;

    private RelativeLayout findBar;

    private ImageView favoritesButton;
    private ImageView bookmarkButton;
    private ImageView reloadButton;

    // ── 底部提示栏 ──
    private View startPageView;

    /**
     * Same view as binding.vipTouchInterceptor, which showStartPageOverlay makes visible.
     */
    private View overlayView;

    // ── 蒙层 ──
    private InterceptTouchFrameLayout interceptLayout;
    private BlurView blurView;

    private ImageView backButton;
    private ImageView forwardButton;
    /**
     * Rebuilt on every focus of the address bar from the records store.
     */
    private AdapterSearch searchAdapter;

    private SharedPreferences preferences;
    /**
     * Key listener captured before any code nulls it, so editing can be restored later by putting
     * it back.
     */
    private KeyListener defaultKeyListener;

    // 浅色界面调色板
    private static final int LIGHT_BG = 0xFFFFFFFF;            // 纯白背景
    /**
     * Light fill and stroke for the rounded address-bar background drawn in applyNativeTheme.
     */
    private static final int LIGHT_BAR_FILL = 0xFFF5F5F5;      // 地址栏填充（浅灰）
    private static final int LIGHT_BAR_STROKE = 0xFFE0E0E0;    // 地址栏描边（浅灰）

    // 深色界面调色板
    private static final int DARK_BG = 0xFF1A1A1A;             // 纯深色背景
    /**
     * Dark counterparts of the light palette; the same DARK_BG is also written into the page by
     * the dark-mode script.
     */
    private static final int DARK_BAR_FILL = 0xFF2C2C2C;       // 地址栏填充（深灰）
    private static final int DARK_BAR_STROKE = 0xFF3D3D3D;     // 地址栏描边（深灰）
    /**
     * Applied with SRC_IN in tintIcon, so it replaces each icon's colour rather than blending with
     * it.
     */
    private static final int DARK_ICON_TINT = 0xFFE0E0E0;      // 地址栏/书签/搜索图标（浅灰）

    @Override
    protected FragmentPrivateBrowserLayoutBinding createBinding() {
        return FragmentPrivateBrowserLayoutBinding.inflate(getLayoutInflater());
    }

    /**
     * Order matters: bindViews fills the fields every later step uses, and bindUrlBar captures
     * defaultKeyListener before the key listener may be set to null.
     */
    @Override
    protected void initView() {
        // Default shared preferences, used for the incognito flag and the one-time gesture
        // settings.
        preferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        currentLanguage = Locale.getDefault().getLanguage();
        bindViews();
        registerDownloadReceiver();
        bindUrlBar();
        bindFindBar();
        bindNavButtons();
        initIncognitoToggle();
        // isPrivateModeAllowed returns true on every call, so the address bar and the three
        // buttons start enabled.
        boolean allowed = isPrivateModeAllowed();
        urlInput.setEnabled(allowed);
        if (!allowed) urlInput.setKeyListener(null);
        favoritesButton.setEnabled(allowed);
        bookmarkButton.setEnabled(allowed);
        reloadButton.setEnabled(allowed);
        // Card image shown by the overlay, chosen once here by locale.
        updateHomeImage();
    }

    private void bindViews() {
        webContainer = binding.mainContent;
        suggestionList = binding.searchList;

        toolbarLayout = binding.omniBoxLayout;
        urlInput = binding.omniBoxInput;
        clearButton = binding.omniBoxClose;
        progressIndicator = binding.mainProgressBar;

        findBar = binding.searchBox;
        findInput = binding.searchBoxInput;


        favoritesButton = binding.bookmarkListButton;
        bookmarkButton = binding.favoriteButton;
        reloadButton = binding.refreshButton;

        startPageView = binding.bottomNavBar;
        backButton = binding.goBackButton;
        forwardButton = binding.goForwardButton;
        homeButton = binding.goHomeButton;

        interceptLayout = binding.vipOverlayContainer;
        blurView = binding.blurView;
        overlayView = binding.vipTouchInterceptor;
        incognitoCheckBox = binding.incognitoSwitch;
    }


    /**
     * Registers a receiver for the DownloadManager completion broadcast that shows a dialog; its
     * OK button opens the system downloads list through a chooser. The receiver is unregistered in
     * onDestroyView.
     */
    private void registerDownloadReceiver() {
        downloadReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                MaterialAlertDialogBuilder alert = new MaterialAlertDialogBuilder(context);
                alert.setTitle(R.string.menu_download);
                alert.setIcon(R.drawable.icon_download);
                alert.setMessage(R.string.toast_downloadComplete);
                alert.setPositiveButton(R.string.app_ok, (dialog, which) -> {
                    Intent intent1 = new Intent(DownloadManager.ACTION_VIEW_DOWNLOADS);
                    startActivity(Intent.createChooser(intent1, null));
                });
                alert.setNegativeButton(R.string.app_cancel, (dialog, which) -> {
                    dialog.cancel();
                });
                alert.show();
            }
        };
        IntentFilter filter = new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        // RECEIVER_NOT_EXPORTED exists from API 33, so older versions use the two-argument form.
        if ( Build.VERSION.SDK_INT >= 33) {
            requireContext().registerReceiver(downloadReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            requireContext().registerReceiver(downloadReceiver, filter);
        }
    }

    // ── 私密空间开关 ──

    private void initIncognitoToggle() {
        // Restores the saved theme choice under the key toggleIncognito writes, and paints the
        // native views before any page exists.
        incognitoMode = preferences.getBoolean("incognito_mode_on", false);
        if (incognitoCheckBox != null) {
            incognitoCheckBox.setChecked(incognitoMode);
        }
        applyNativeTheme(incognitoMode);

        if (binding.incognitoFloat != null) {
            // The floating incognito button, not the check box, is what toggles the mode.
            binding.incognitoFloat.setOnClickListener(v -> toggleIncognito(v));
        }
    }

    // ── 地址栏 ──

    private void bindUrlBar() {
        // Captured before it may be nulled, so onUrlFocusChanged and updateHomeState can restore
        // typing later.
        defaultKeyListener = urlInput.getKeyListener();

        if (!isPrivateModeAllowed()) {
            urlInput.setKeyListener(null);
        }
        urlInput.setEllipsize(TextUtils.TruncateAt.END);

        // Each lambda wraps a private handler, so click behaviour can be changed in one method.
        favoritesButton.setOnClickListener(v -> openFavorites(v));
        bookmarkButton.setOnClickListener(v -> toggleBookmark(v));
        reloadButton.setOnClickListener(v -> reloadPage(v));
        clearButton.setOnClickListener(v -> clearUrlInput(v));

        urlInput.setOnEditorActionListener((v, actionId, event) -> onUrlEditorAction(v, actionId, event));
        urlInput.setOnFocusChangeListener((v, hasFocus) -> onUrlFocusChanged(v, hasFocus));
    }

    // ── 搜索建议 ──
    private void setupSuggestions() {
        // Loads all stored records into a new adapter each time; clicks go to onSuggestionClick.
        // The TextWatcher added below has empty bodies.
        List<Record> record = new RecordAction(requireContext()).listEntries(requireActivity());
        searchAdapter = new AdapterSearch(requireContext(), R.layout.item_list, record);
        suggestionList.setAdapter(searchAdapter);
        suggestionList.setTextFilterEnabled(true);
        searchAdapter.notifyDataSetChanged();

        suggestionList.setOnItemClickListener((parent, view, position, id) -> onSuggestionClick(parent, view, position, id));
        urlInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

    }

    /**
     * Reads the URL from the row's dateView text rather than from the adapter item at position,
     * and drops focus before loading so the blur path restores the bar.
     */
    private void onSuggestionClick(AdapterView<?> parent, View view, int position, long id) {
        urlInput.clearFocus();
        loadUrl(((TextView) view.findViewById(R.id.dateView)).getText().toString());
    }

    // ── 查找栏 ──
    private void bindFindBar() {
        // Typing in the find input searches the current album after each edit; the up and down
        // buttons step through matches and cancel closes the bar in two steps.
        View findUp = binding.searchBoxUp;
        View findDown = binding.searchBoxDown;
        View findCancel = binding.searchBoxCancel;

        findInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Guards against typing before any album is attached.
                if (currentAlbum != null) {
                    ((NinjaWebView) currentAlbum).findAllAsync(s.toString());
                }
            }
        });
        findUp.setOnClickListener(v -> findPrevious(v));
        findDown.setOnClickListener(v -> findNextMatch(v));
        findCancel.setOnClickListener(v -> closeFindBar(v));
    }

    // ── 底部导航按钮 ──
    private void bindNavButtons() {
        // Back and forward act only when the web view can move that way; home loads the fixed home
        // URL and hides the hint bar.
        backButton.setOnClickListener(v -> goBack(v));
        forwardButton.setOnClickListener(v -> goForward(v));
        homeButton.setOnClickListener(v -> openHomePage(v));
    }

    /**
     * On focus the page stops loading, editing is re-enabled, the bar shows the current URL fully
     * selected and suggestions appear. On blur the keyboard hides, the title replaces the text and
     * syncUrlBar refreshes the rest. syncUrlBar itself clears focus, so calling it from a progress
     * callback or an album switch while the user types ends editing through this blur branch.
     */
    private void onUrlFocusChanged(View v, boolean hasFocus) {
        boolean allowed = isPrivateModeAllowed();
        if (hasFocus) {
            clearButton.setVisibility(View.VISIBLE);
            bookmarkButton.setVisibility(View.GONE);
            suggestionList.setVisibility(View.VISIBLE);
            progressIndicator.setVisibility(View.GONE);

            String currentUrl = webView != null ? webView.getUrl() : null;
            if (webView != null) {
                // Stopping the load keeps progress callbacks from calling syncUrlBar while the
                // user is typing.
                webView.stopLoading();
            }

            urlInput.setKeyListener(defaultKeyListener);
            if (currentUrl != null && !currentUrl.isEmpty()) {
                urlInput.setText(currentUrl);
            } else {
                urlInput.setText("");
            }
            setupSuggestions();
            // Selecting the whole URL lets the first keystroke replace it.
            urlInput.selectAll();
            focusEditText(urlInput);
        } else {
            HelperUnit.hideSoftKeyboard(urlInput, requireContext());

            clearButton.setVisibility(View.GONE);
            bookmarkButton.setVisibility(View.VISIBLE);
            suggestionList.setVisibility(View.GONE);
            if (!allowed) {
                urlInput.setKeyListener(null);
            }
            urlInput.setEllipsize(TextUtils.TruncateAt.END);

            WebView currentAlbum2 = webView;
            if (currentAlbum2 != null) {
                // Shows the page title while not editing; syncUrlBar below falls back to the URL
                // when the title is empty.
                urlInput.setText(currentAlbum2.getTitle());
            }
            syncUrlBar();
        }
    }

    /**
     * Trims the text and passes it through BrowserUnit.queryWrapper before loading, so plain words
     * and URLs both go to loadUrl. Empty text does nothing. Returning false leaves the default
     * editor-action handling in place.
     */
    private boolean onUrlEditorAction(TextView v, int actionId, KeyEvent event) {
        Editable text = urlInput.getText();
        // Throws NullPointerException if the field has no Editable.
        Objects.requireNonNull(text);
        String url = text.toString().trim();
        if (!url.isEmpty()) {
            loadUrl(BrowserUnit.queryWrapper(url));
            urlInput.clearFocus();
        }
        return false;
    }

    /**
     * First tap clears the text; a tap on an already empty field leaves editing, which runs the
     * blur branch of onUrlFocusChanged.
     */
    private void clearUrlInput(View v) {
        Editable text = urlInput.getText();
        Objects.requireNonNull(text);
        if (((Editable) text).length() > 0) {
            urlInput.setText("");
        } else {
            urlInput.clearFocus();
        }
    }

    /**
     * Steps backwards through matches found by findAllAsync.
     */
    private void findPrevious(View v) {
        ((NinjaWebView) currentAlbum).findNext(false);
    }

    private void findNextMatch(View v) {
        ((NinjaWebView) currentAlbum).findNext(true);
    }

    /**
     * Like the address bar's clear button: a non-empty query is cleared first, and only a second
     * tap hides the bar, hides the keyboard and brings the toolbar back.
     */
    private void closeFindBar(View v) {
        if (findInput.getText().length() > 0) {
            findInput.setText("");
        } else {
            searchOpen = false;
            HelperUnit.hideSoftKeyboard(findInput, requireContext());
            findBar.setVisibility(View.GONE);
            toolbarLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * A VideoView playing in fullscreen leaves fullscreen when playback completes.
     */
    private void onVideoCompletion(MediaPlayer mp) {
        onHideCustomView();
    }

    /**
     * Reads webView and incognitoMode when the delayed post runs, not when it was scheduled, so a
     * theme toggle in between is honoured.
     */
    private void reapplyDarkCss() {
        injectDarkCss(webView, incognitoMode);
    }

    private void reapplyDarkCssAgain() {
        injectDarkCss(webView, incognitoMode);
    }


    /**
     * Asks for the keyboard only if the field still has focus after the delay in focusEditText. If
     * SHOW_FORCED is refused, the window's input is hidden and then toggled on as a second
     * attempt.
     */
    private void showKeyboard(EditText v) {
        if (getActivity() != null && v.hasFocus()) {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm == null) return;
            if (!imm.showSoftInput(v, InputMethodManager.SHOW_FORCED)) {
                IBinder windowToken = getActivity().getWindow().getDecorView().getWindowToken();
                if (windowToken != null) {
                    imm.hideSoftInputFromWindow(windowToken, 0);
                }
                imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
            }
        }
    }

    /**
     * Copies currentAlbum into webView, keeping the two fields in step. When there is no album, or
     * the page has no URL yet, the bar is left as it was. A null or empty title shows the URL
     * instead.
     */
    private void syncUrlBar() {
        // Clearing focus first ends any editing, so the text set below is not overwritten by the
        // user's input.
        urlInput.clearFocus();

        this.webView = (NinjaWebView) currentAlbum;
        if (webView == null) return;
        String currentUrl = webView.getUrl();
        if (currentUrl == null) return;

        // Reached only once the page has a URL; the progress indicator hides here and
        // onProgressChanged shows it again while loading.
        progressIndicator.setVisibility(View.GONE);
        reloadButton.setVisibility(View.VISIBLE);

        if (!isPrivateModeAllowed()) {
            urlInput.setText("");
        } else {
            String title = webView.getTitle();
            if (title == null || title.isEmpty()) {
                urlInput.setText(currentUrl);
            } else {
                urlInput.setText(webView.getTitle());
            }
        }

        updateBookmarkIcon(currentUrl);
        updateNavigationButtons();
    }

    /**
     * Makes the field focusable, focuses it, and asks for the keyboard 300 ms later so the view
     * has focus and a window token by then.
     */
    private void focusEditText(EditText editText) {
        if (editText != null && getActivity() != null) {
            editText.setFocusable(true);
            editText.setFocusableInTouchMode(true);
            if (!editText.hasFocus()) {
                editText.requestFocus();
            }
            editText.postDelayed(() -> showKeyboard(editText), 300L);
        }
    }

    /**
     * Runs from a post, so it re-checks hasLoadedUrl and isHidden, which may have changed since
     * scheduling. The flag is set before creating the tab, so a second queued post returns early.
     * A tab is created only when the container is empty, and existing albums are reused. The
     * allowed value is the one captured by scheduleHomeLoad.
     */
    private void loadHomeIfNeeded(boolean allowed) {
        boolean isHidden = isHidden();
        if (hasLoadedUrl) {
            return;
        }
        if (isHidden) {
            return;
        }
        hasLoadedUrl = true;
        if (BrowserContainer.size() < 1) {
            if (allowed) {
                createWebViewTab(getString(R.string.app_name), "https://m.baidu.com", true);
            } else {
                // 未VIP：直接加载图片搜索结果
                String url = getSearchUrl();
                createWebViewTab(getString(R.string.app_name), url, true);
            }
        }
        if (!allowed) {
            // 非 VIP：蒙层拦截底层点击
            showStartPageOverlay();
        }
        updateHomeState();
        updateNavigationButtons();
    }

    /**
     * Fixed search-results URL loaded in place of the home page when private mode is not allowed;
     * updateHomeState matches pages against its first 50 characters.
     */
    private static String getSearchUrl() {
        return "https://m.baidu.com/sf/vsearch?pd=image_content&word=%E7%BE%8E%E5%A5%B3%E6%80%A7%E6%84%9F%E5%85%8D%E8%84%B1&tn=vsearch&sa=vs_tab&lid=8369564420111548753&ms=1&from=1027624s&atn=page&fr=tab&mpv=1&p_sv=35&branchname=baiduboxapp";
    }

    /**
     * Applies the current theme to the view before loading, then re-injects the dark script 60 ms
     * and 180 ms later because a new document discards the earlier injection. A null view or URL
     * is ignored.
     */
    private void loadUrl(String url) {
        if (webView == null || url == null) return;
        applyThemeToWebView();
        webView.loadUrl(url);
        scheduleDarkCssReapply();
    }

    /**
     * The flag is set on the view before each history move; goForward sets the same flag.
     */
    private void goBack(View v) {
        if (webView != null && webView.canGoBack()) {
            webView.setIsBackPressed(true);
            webView.goBack();
        }
    }

    private void goForward(View v) {
        if (webView != null && webView.canGoForward()) {
            webView.setIsBackPressed(true);
            webView.goForward();
        }
    }

    /**
     * Loads the home URL, hides the hint bar and tells the host it is back in the home state.
     */
    private void openHomePage(View v) {
        loadUrl("https://m.baidu.com");
        hideHintBar();
        if (stateListener != null) stateListener.onHomeStateChanged();
    }

    /**
     * Without VIP status 1 the VIP center opens and the check box is reset to the unchanged mode.
     * Otherwise the mode flips, is saved under the key initIncognitoToggle reads, and both the
     * native views and the page are re-themed.
     */
    private void toggleIncognito(View v) {
        if (UserUtils.getVipStatus() != 1) {
            VipCenterActivity.start4(getContext());
            incognitoCheckBox.setChecked(incognitoMode);
            return;
        }
        incognitoMode = !incognitoMode;
        if (incognitoCheckBox != null) incognitoCheckBox.setChecked(incognitoMode);
        preferences.edit().putBoolean("incognito_mode_on", incognitoMode).apply();
        applyTheme(incognitoMode);
    }

    /**
     * Request code 2 is matched in onActivityResult, which loads the selected_url extra.
     */
    private void openFavorites(View v) {
        startActivityForResult(new Intent(requireActivity(), FavoritesActivity.class), 2);
    }

    private void toggleBookmark(View v) {
        bookmarkCurrentPage();
    }

    /**
     * Delegates to reloadWebView, which re-themes before and after reloading.
     */
    private void reloadPage(View v) {
        if (webView != null) {
            reloadWebView();
        }
    }

    /**
     * Toggles a bookmark on the URL, matched the same way as isBookmarked. Status values other
     * than 1 open the VIP center instead.
     * The store opened here is closed on every path that opened it.
     */
    private void bookmarkCurrentPage() {
        // Without a view nothing happens.
        if (webView == null) {
            return;
        }
        if (UserUtils.getVipStatus() != 1) {
            VipCenterActivity.start4(getContext());
            return;
        }
        String url = webView.getUrl();
        String title = webView.getTitle();
        if (url != null && !url.isEmpty()) {
            RecordAction recordAction = new RecordAction(requireContext());
            recordAction.open(true);
            String matched = matchedBookmarkUrl(recordAction, url);
            if (matched != null) {
                // Deletes the stored form that matched, which can differ from the page URL by a
                // trailing slash or a query string.
                recordAction.deleteUrl(matched, "BOOKAMRK");
                bookmarkButton.setImageResource(R.drawable.icon_star_outline);
                ToastUtils.showShort(getString(R.string.bookmark_removed));
            } else {
                if (UserUtils.getVipStatus() != 1) {
                    recordAction.close();
                    VipCenterActivity.start4(getContext());
                    return;
                }
                new FaviconHelper(requireContext()).addFavicon(requireContext(), url, webView.getFavicon());
                // Saves the page with the view's desktop-mode state, after storing its favicon
                // under the same URL.
                recordAction.addRecord(new Record(title, url, 0L, 0, 2, webView.isDesktopMode(), false, 0L));
                bookmarkButton.setImageResource(R.drawable.icon_star_filled);
                ToastUtils.showShort(getString(R.string.bookmark_added));
            }
            recordAction.close();
        }
    }

    /**
     * Builds a NinjaWebView, seeds a fixed set of gesture and autofill preferences once behind the
     * saved_key_ok marker and has the view read them, registers this fragment as its controller
     * and starts loading the given URL or the home URL. The view is inserted directly after
     * currentAlbum in BrowserContainer; with currentAlbum at index 2 it goes to index 3, otherwise
     * it is appended. asOriginal true attaches and shows it; false leaves it deactivated.
     */
    private void createWebView(String name, String url, boolean asOriginal) {

        webView = new NinjaWebView(requireContext());
        webView.setFocusable(true);
        webView.setFocusableInTouchMode(true);
        WebSettings ws = webView.getSettings();
        try {
            // Some WebView builds reject this setting, so a failure is ignored.
            ws.setNeedInitialFocus(true);
        } catch (Exception ignored) {
        }


        if (Objects.equals(preferences.getString("saved_key_ok", "no"), "no")) {
            preferences.edit().putString("saved_key_ok", "yes").putString("setting_gesture_tb_up", "04").putString("setting_gesture_tb_down", "05").putString("setting_gesture_tb_left", "03").putString("setting_gesture_tb_right", "02").putString("setting_gesture_nav_up", "16").putString("setting_gesture_nav_down", "10").putString("setting_gesture_nav_left", "07").putString("setting_gesture_nav_right", "06").putString("setting_gesture_tabButton", "19").putString("setting_gesture_overViewButton", "18").putBoolean("sp_autofill", true).apply();
            webView.initPreferences();
        }

        webView.setBrowserController(this);
        webView.initAlbum(name, url != null ? url : "");
        // Applied before the first load so the page starts on the right background.
        applyTheme(incognitoMode);

        if (url != null && !url.isEmpty()) {
            webView.loadUrl(url);
        } else {
            webView.loadUrl("https://m.baidu.com");
        }


        if (currentAlbum != null) {
            webView.setPredecessor(currentAlbum);
            int nextAlbumNumber = BrowserContainer.indexOf(currentAlbum) + 1;
            BrowserContainer.insert(webView, nextAlbumNumber);
        } else {
            BrowserContainer.add(webView);
        }

        if (!asOriginal) {
            webView.deactivate();
        } else {
            webView.setBrowserController(this);
            webView.activate();
            attachAlbum(webView);
        }
        // Also points webView at the attached album when asOriginal is true.
        syncUrlBar();
    }


    /**
     * Shows one album at a time: the old one is deactivated, the new one activated, and the
     * container holds only the new view. An open find bar is closed because its matches belonged
     * to the previous page. syncUrlBar then re-points webView at the new album before applyTheme
     * styles it.
     */
    @Override
    public synchronized void attachAlbum(AlbumController albumController) {
        View album = (View) albumController;
        AlbumController oldController = currentAlbum;
        if (oldController != null) {
            oldController.deactivate();
        }
        currentAlbum = albumController;
        currentAlbum.activate();
        webContainer.removeAllViews();
        webContainer.addView(album);
        if (album instanceof NinjaWebView) {
            NinjaWebView nextWebView = (NinjaWebView) album;
            nextWebView.setFocusable(true);
            nextWebView.setFocusableInTouchMode(true);
            nextWebView.requestFocusFromTouch();
        }
        if (findBar.getVisibility() == View.VISIBLE) {
            searchOpen = false;
            findInput.setText("");
            findBar.setVisibility(View.GONE);
            toolbarLayout.setVisibility(View.VISIBLE);
        }
        syncUrlBar();
        applyTheme(incognitoMode);
    }

    /**
     * Undoes onShowCustomView: removes the wrapper from the decor view, shows the album again and
     * clears every fullscreen field so a later request is accepted. The WebView is told through
     * its callback only after the view is gone, and focus returns to the web container. With no
     * fullscreen view it does nothing.
     */
    @Override
    public void onHideCustomView() {
        if (fullscreenView == null) {
            return;
        }
        ViewGroup decorView = (ViewGroup) requireActivity().getWindow().getDecorView();
        decorView.removeView(customViewContainer);
        fullscreenView.setKeepScreenOn(false);
        ((View) currentAlbum).setVisibility(View.VISIBLE);
        customViewContainer = null;
        fullscreenView = null;
        videoView = null;
        WebChromeClient.CustomViewCallback customViewCallback = this.customViewCallback;
        if (customViewCallback != null) {
            customViewCallback.onCustomViewHidden();
            this.customViewCallback = null;
        }

        webContainer.requestFocus();
    }

    @Override
    public void onWindowClosed() {

    }

    /**
     * Ignores the album argument and loads the home URL into the current view.
     */
    @Override
    public synchronized void openHomeAlbum(AlbumController albumController) {
        loadUrl("https://m.baidu.com");
    }

    /**
     * Colours the surfaces at once so no light flash shows, injects the script, then schedules two
     * more injections for content that appears just after the start.
     */
    @Override
    public void onPageStarted(String url) {
        applyWebSurfaceBackground(incognitoMode);
        injectDarkCss(webView, incognitoMode);
        scheduleDarkCssReapply();
    }

    /**
     * Posts on webContainer so the injections run on the UI thread after the current frame;
     * without the container nothing is scheduled.
     */
    private void scheduleDarkCssReapply() {
        if (webContainer == null) return;
        webContainer.postDelayed(this::reapplyDarkCss, 60L);
        webContainer.postDelayed(this::reapplyDarkCssAgain, 180L);
    }

    @Override
    public void onPageFinished(String url) {
        applyWebSurfaceBackground(incognitoMode);
        injectDarkCss(webView, incognitoMode);
        scheduleDarkCssReapply();
    }

    @Override
    public void onUrlChanged(String url, String title) {

    }

    /**
     * Progress below 100 shows the indicator with the value and hides reload; 100 or more reverses
     * that and clears history when a clear is pending.
     */
    @Override
    public synchronized void onProgressChanged(int newProgress) {
        // The url bar is synced first: syncUrlBar hides the progress bar, which the branch below
        // then shows again while the page loads.
        if (newProgress != 101) {
            syncUrlBar();
        }
        if (newProgress < 100) {
            progressIndicator.setVisibility(View.VISIBLE);
            progressIndicator.setProgressCompat(newProgress, true);
            if (reloadButton != null) reloadButton.setVisibility(View.GONE);
        } else {
            progressIndicator.setVisibility(View.GONE);
            if (reloadButton != null) reloadButton.setVisibility(View.VISIBLE);
            // Set by updateHomeState after removing the overlay, so the page shown under it is not
            // left in the back list.
            if (clearHistoryPending) {
                WebView currentWebView = webView;
                if (currentWebView != null) {
                    currentWebView.clearHistory();
                    clearHistoryPending = false;
                }
            }
        }
        NinjaWebView nw = webView;
        // From 30 percent on, each progress callback re-injects the script; the fixed style id and
        // the observer flag keep repeated runs from stacking.
        if (nw != null && newProgress >= 30) {
            injectDarkCss(nw, incognitoMode);
        }
    }

    /**
     * A request still pending is answered with null first, since the WebView expects every
     * callback to be answered. The chooser accepts any openable type and returns through request
     * code 1.
     */
    @Override
    public void showFileChooser(ValueCallback<Uri[]> filePathCallback) {
        ValueCallback<Uri[]> existing = this.filePathCallback;
        if (existing != null) {
            existing.onReceiveValue(null);
        }
        this.filePathCallback = filePathCallback;
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("*/*");
        Intent chooser = new Intent(Intent.ACTION_CHOOSER);
        chooser.putExtra(Intent.EXTRA_INTENT, intent);
        chooser.putExtra(Intent.EXTRA_TITLE, "Image Chooser");
        startActivityForResult(chooser, 1);
    }

    @Override
    public void onAlbumsUpdated() {

    }

    /**
     * Request 2 loads the URL chosen in favorites when present. Request 1 answers the file
     * chooser: only getDataString is read, so a result gives at most one Uri, and a cancel or
     * missing data passes null. The callback is then cleared so it is answered once.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 2 && resultCode == Activity.RESULT_OK && data != null) {
            String url = data.getStringExtra("selected_url");
            if (url != null && !url.isEmpty() && webView != null) {
                loadUrl(url);
                return;
            }
            return;
        }
        if (requestCode == 1) {
            if (filePathCallback == null) {
                return;
            }
            Uri[] uris = null;
            if (resultCode == Activity.RESULT_OK && data != null) {
                String dataString = data.getDataString();
                if (dataString != null) {
                    uris = new Uri[]{Uri.parse(dataString)};
                }
            }
            filePathCallback.onReceiveValue(uris);
            filePathCallback = null;
        }
    }

    /**
     * The listener is taken from the host Activity only if it implements the interface, and it is
     * dropped in onDetach.
     */
    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if (context instanceof OnBrowserStateChangeListener) {
            stateListener = (OnBrowserStateChangeListener) context;
        }
    }

    /**
     * Clears the WebView cache, cookies and all albums, and resets the load flag so a new view
     * loads its home page again. Unregistering is wrapped so an exception there does not stop
     * super.onDestroyView.
     */
    @Override
    public void onDestroyView() {
        BrowserUnit.clearCache(requireContext());
        BrowserUnit.clearCookies(requireContext());
        BrowserContainer.clear();
        hasLoadedUrl = false;
        currentAlbum = null;
        webView = null;
        if (downloadReceiver != null) {
            try {
                requireContext().unregisterReceiver(downloadReceiver);
            } catch (Exception e) {
            }
        }
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        stateListener = null;
    }

    /**
     * On being shown again the same refresh as onResume runs, except for the language check.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            scheduleHomeLoad();
            updateHomeState();
            updateNavigationButtons();
            applyTheme(incognitoMode);
        }

    }

    /**
     * Runs on every resume: posts the home load if still needed, syncs the overlay state, reloads
     * when the locale changed and re-applies the theme.
     */
    @Override
    public void onResume() {
        super.onResume();
        scheduleHomeLoad();
        updateHomeState();
        checkLanguageChange();
        applyTheme(incognitoMode);

    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // The flag survives recreation. A restored true is kept only while an album still exists,
        // so loadHomeIfNeeded creates a tab for a fresh view.
        outState.putBoolean("hasLoadedUrl", hasLoadedUrl);
    }

    /**
     * A restored true flag counts only if an album exists. For a freshly created view currentAlbum
     * is null, so the flag becomes false and a tab is created again.
     */
    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        if (savedInstanceState != null) {
            hasLoadedUrl = savedInstanceState.getBoolean("hasLoadedUrl", false) && currentAlbum != null;
        }

    }

    /**
     * Back is consumed in priority order: fullscreen video, then the suggestion list, then the
     * find bar, then page history. Returns false only when none of these apply, so the host can
     * handle back itself.
     */
    public boolean handleBackPress() {
        if (fullscreenView != null) {
            onHideCustomView();
            return true;
        }
        if (suggestionList.getVisibility() == View.VISIBLE) {
            urlInput.clearFocus();
            return true;
        }
        if (findBar.getVisibility() == View.VISIBLE) {
            searchOpen = false;
            findInput.setText("");
            findBar.setVisibility(View.GONE);
            toolbarLayout.setVisibility(View.VISIBLE);
            return true;
        }

        NinjaWebView currentWebView = webView;
        if (currentWebView == null || !currentWebView.canGoBack()) {
            return false;
        }

        WebBackForwardList history = currentWebView.copyBackForwardList();
        history.getItemAtIndex(history.getCurrentIndex() - 1).getUrl();
        // canGoBack was checked above, so there is a previous entry to return to.
        currentWebView.setIsBackPressed(true);
        currentWebView.goBack();
        return true;
    }

    /**
     * A null view is ignored, and a second request while fullscreen is active is declined by
     * telling its callback the view is hidden. Otherwise the view fills a new wrapper added to the
     * window decor view (-1 is MATCH_PARENT), the screen stays on and the album is hidden. A
     * focused VideoView inside is wired to leave fullscreen when it completes.
     */
    @Override
    public void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback) {
        if (view == null) {
            return;
        }
        if (fullscreenView != null && callback != null) {
            callback.onCustomViewHidden();
            return;
        }
        fullscreenView = view;
        customViewCallback = callback;
        customViewContainer = new FrameLayout(requireContext());
        customViewContainer.addView(fullscreenView, new FrameLayout.LayoutParams(-1, -1));
        ViewGroup decorView = (ViewGroup) requireActivity().getWindow().getDecorView();
        decorView.addView(customViewContainer, new FrameLayout.LayoutParams(-1, -1));
        fullscreenView.setKeepScreenOn(true);
        ((View) currentAlbum).setVisibility(View.GONE);
        if (view instanceof FrameLayout) {
            FrameLayout frameLayout = (FrameLayout) view;
            if (frameLayout.getFocusedChild() instanceof VideoView) {
                videoView = (VideoView) frameLayout.getFocusedChild();
                videoView.setOnCompletionListener(mp -> this.onVideoCompletion(mp));
            }
        }
    }

    /**
     * Tries the exact URL, the URL with and without a trailing slash, then the part before '?'
     * with and without a slash. Example: "x/p?q=1" checks "x/p?q=1", "x/p?q=1/", "x/p" and "x/p/".
     * A '?' at index 0 skips the query step. Returns the form that is stored, or null.
     */
    private String matchedBookmarkUrl(RecordAction recordAction, String url) {
        // Null or empty URLs match nothing.
        if (url == null || url.isEmpty()) {
            return null;
        }
        if (recordAction.checkUrl(url, "BOOKAMRK")) {
            return url;
        }

        // m1 and m2 are the slash-added and slash-removed forms; one of them equals url, so that
        // check repeats the exact lookup.
        String m1 = url.endsWith("/") ? url : url + "/";
        String m2 = url.endsWith("/") ? url.substring(0, url.length() - 1) : url;
        if (recordAction.checkUrl(m1, "BOOKAMRK")) {
            return m1;
        }
        if (recordAction.checkUrl(m2, "BOOKAMRK")) {
            return m2;
        }

        int queryIndex = url.indexOf("?");
        if (queryIndex > 0) {
            String baseUrl = url.substring(0, queryIndex);
            if (recordAction.checkUrl(baseUrl, "BOOKAMRK")) {
                return baseUrl;
            }
            if (recordAction.checkUrl(baseUrl + "/", "BOOKAMRK")) {
                return baseUrl + "/";
            }
        }
        return null;
    }

    /**
     * Same matching as matchedBookmarkUrl, reduced to a yes or no for the star icon.
     */
    private boolean isBookmarked(RecordAction recordAction, String url) {
        return matchedBookmarkUrl(recordAction, url) != null;
    }

    // ── 辅助方法 ──

    private void createWebViewTab(String name, String url, boolean asOriginal) {
        // The name is used only as the album title passed to initAlbum.
        createWebView(name, url, asOriginal);
    }


    /**
     * Hides the bottom hint bar, shows the floating incognito button and removes the bottom
     * padding. The visibility check lets repeated calls do nothing.
     */
    private void hideHintBar() {
        if (startPageView.getVisibility() != View.GONE) {
            startPageView.setVisibility(View.GONE);
            binding.incognitoFloat.setVisibility(View.VISIBLE);
            webContainer.setPadding(0, 0, 0, 0);
        }
    }

    /**
     * Opposite of hideHintBar. The 50 is in raw pixels, since dpToPx is not applied.
     */
    private void showHintBar() {
        if (startPageView.getVisibility() != View.VISIBLE) {
            startPageView.setVisibility(View.VISIBLE);
            binding.incognitoFloat.setVisibility(View.GONE);
            webContainer.setPadding(0, 0, 0, 50);
        }
    }

    /**
     * Posts the home load onto the container's queue so it runs after the current frame. The
     * allowed value is read now and passed on; loadHomeIfNeeded checks the flag and hidden state
     * again when it runs.
     */
    private void scheduleHomeLoad() {
        boolean allowed = isPrivateModeAllowed();
        if (hasLoadedUrl) {
            return;
        }
        if (isHidden()) {
            return;
        }
        if (webContainer == null) {
            return;
        }
        webContainer.post(() -> loadHomeIfNeeded(allowed));
    }

    private void showStartPageOverlay() {
        // 拦截点击事件
        interceptLayout.setVisibility(View.VISIBLE);
        // The web view becomes the intercept layout's scroll target.
        if (webView != null) {
            interceptLayout.setScrollTarget(webView);
        }
        // Blurs the content behind the overlay, makes the card image open the VIP center, shows
        // the touch interceptor and disables the address bar and its buttons; updateHomeState
        // re-enables them.
        setupBlur();

        // 卡片图片可点击，进入会员中心
        View homeImage = binding.browserIcon;
        homeImage.setVisibility(View.VISIBLE);
        homeImage.setClickable(true);
        homeImage.setOnClickListener(v -> openVipCenter(v));

        binding.vipTouchInterceptor.setVisibility(View.VISIBLE);

        urlInput.setEnabled(false);
        favoritesButton.setEnabled(false);
        bookmarkButton.setEnabled(false);
        reloadButton.setEnabled(false);
    }

    /**
     * Opens the VIP center from the card image on the overlay.
     */
    private void openVipCenter(View v) {
        VipCenterActivity.start4(requireContext());
    }

    /**
     * binding.blurTarget is the content the BlurView blurs, at radius 10.
     */
    private void setupBlur() {
        binding.blurView.setupWith(binding.blurTarget).setBlurRadius(10f);
    }


    /**
     * Paints the native chrome for the chosen theme: root and app bar backgrounds, a rounded
     * address bar (20 dp corners, 1 dp stroke), text and hint colours for both inputs and the icon
     * tint. Any failure is logged so a theming error does not crash the fragment. A null binding
     * skips everything.
     */
    private void applyNativeTheme(boolean isDark) {
        if (binding == null) return;
        int bgColor = isDark ? DARK_BG : LIGHT_BG;
        int barFill = isDark ? DARK_BAR_FILL : LIGHT_BAR_FILL;
        int barStroke = isDark ? DARK_BAR_STROKE : LIGHT_BAR_STROKE;
        int textColor = isDark ? 0xFFE0E0E0 : 0xFF000000;
        int hintColor = isDark ? 0xFF8A8A8A : 0xFF888888;
        try {
            applyWebSurfaceBackground(isDark);
            View browserRoot = binding.coordinatorLayout;
            if (browserRoot != null) {
                browserRoot.setBackgroundColor(bgColor);
            }
            View toolbar = binding.appBarLayout;
            if (toolbar != null) {
                toolbar.setBackgroundColor(bgColor);
            }
            View ohmsGlassContainerView = binding.urlBarContainer;
            if (ohmsGlassContainerView != null) {
                GradientDrawable bg = new GradientDrawable();
                bg.setShape(GradientDrawable.RECTANGLE);
                bg.setColor(barFill);
                bg.setCornerRadius(dpToPx(20));
                bg.setStroke(dpToPx(1), barStroke);
                ohmsGlassContainerView.setBackground(bg);
            }
            if (urlInput != null) {
                urlInput.setTextColor(textColor);
                urlInput.setHintTextColor(hintColor);
            }
            if (findInput != null) {
                findInput.setTextColor(textColor);
                findInput.setHintTextColor(hintColor);
            }
            tintIcon(favoritesButton, isDark);
            tintIcon(bookmarkButton, isDark);
            tintIcon(reloadButton, isDark);
            tintIcon(clearButton, isDark);
        } catch (Throwable t) {
            Log.w("PrivateBrowserFragment", "applyNativeTheme failed", t);
        }
    }

    /**
     * Gives every layer behind and around the page the same background, so gaps or a page still
     * loading show the theme colour instead of white. Failures are logged.
     */
    private void applyWebSurfaceBackground(boolean isDark) {
        int c = isDark ? DARK_BG : LIGHT_BG;
        try {
            if (binding != null) {
                if (binding.coordinatorLayout != null) binding.coordinatorLayout.setBackgroundColor(c);
                if (binding.mainContent != null) binding.mainContent.setBackgroundColor(c);
                if (binding.blurTarget != null) binding.blurTarget.setBackgroundColor(c);
            }
            if (webContainer != null) webContainer.setBackgroundColor(c);
            if (webView != null) {
                webView.setBackgroundColor(c);
                View webParent = (View) webView.getParent();
                if (webParent != null) webParent.setBackgroundColor(c);
            }
            if (currentAlbum instanceof View) {
                ((View) currentAlbum).setBackgroundColor(c);
            }
        } catch (Throwable t) {
            Log.w("PrivateBrowserFragment", "applyWebSurfaceBackground failed", t);
        }
    }

    /**
     * Sets WebView-level darkening by API level. From API 33 only algorithmic darkening is set.
     * From API 29 to 32 force dark follows the theme and algorithmic darkening is turned off.
     * Below 29 only force dark is set when supported. Each setting is used only if the WebView
     * reports the feature. The CSS script is injected afterwards in every case where a view
     * exists.
     */
    private void applyWebDarkTheme(boolean isDark) {
        applyWebSurfaceBackground(isDark);
        WebView wv = webView;
        if (wv == null) return;
        WebSettings ws = wv.getSettings();
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                if (WebViewFeature.isFeatureSupported(WebViewFeature.ALGORITHMIC_DARKENING)) {
                    WebSettingsCompat.setAlgorithmicDarkeningAllowed(ws, isDark);
                    Log.e(darkModeLabel, "applyWebDarkTheme: 1");
                }
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {

                if (WebViewFeature.isFeatureSupported(WebViewFeature.FORCE_DARK)) {
                    WebSettingsCompat.setForceDark(ws, isDark ? WebSettingsCompat.FORCE_DARK_ON : WebSettingsCompat.FORCE_DARK_OFF);
                    Log.e(darkModeLabel, "applyWebDarkTheme: 2");
                }
                if (WebViewFeature.isFeatureSupported(WebViewFeature.ALGORITHMIC_DARKENING)) {
                    WebSettingsCompat.setAlgorithmicDarkeningAllowed(ws, false);
                    Log.e(darkModeLabel, "applyWebDarkTheme: 3");

                }
            } else {
                if (WebViewFeature.isFeatureSupported(WebViewFeature.FORCE_DARK)) {
                    WebSettingsCompat.setForceDark(ws, isDark ? WebSettingsCompat.FORCE_DARK_ON : WebSettingsCompat.FORCE_DARK_OFF);
                    Log.e(darkModeLabel, "applyWebDarkTheme: 4");
                }
            }
        } catch (Throwable t) {
            Log.w("PrivateBrowserFragment", "applyWebDarkTheme: setting dark mode failed", t);
        }
        // 注入深色 CSS
        injectDarkCss(webView, isDark);
    }

    /**
     * Log tag for the dark-mode branch messages.
     */
    private String darkModeLabel = "深色模式";

    /**
     * Runs the dark script, or a light script that undoes it by disconnecting the observer,
     * removing the style element, clearing the inline colours and setting the color-scheme meta
     * back to light. It acts only on the current document, which is why the callbacks inject again
     * after each navigation.
     */
    private void injectDarkCss(WebView wv, boolean isDark) {
        if (wv == null) return;
        try {
            String js = isDark
                ? darkModeScript
                : "(function(){try{"
                    + "if(window.__incogDarkObserver){"
                    + "try{window.__incogDarkObserver.disconnect();}catch(e){} "
                    + "window.__incogDarkObserver=null;"
                    + "}"
                    + "var s=document.getElementById('incog-dark-style');"
                    + "if(s&&s.parentNode){s.parentNode.removeChild(s);}"
                    + "if(document.documentElement){document.documentElement.removeAttribute('data-incog-dark');"
                    +   "document.documentElement.style.backgroundColor='';"
                    +   "document.documentElement.style.colorScheme='light';}"
                    + "if(document.body){document.body.style.backgroundColor='';"
                    +   "document.body.style.color='';}"
                    + "var m=document.querySelector('meta[name=\\\"color-scheme\\\"]');"
                    + "if(m){m.setAttribute('content','light');}"
                    + "}catch(e){}})();";
            // The result is not needed, so no callback is passed.
            wv.evaluateJavascript(js, null);
        } catch (Throwable t) {
            Log.w("PrivateBrowserFragment", "injectDarkCss failed", t);
        }
    }

    /**
     * Native chrome first, then the web view, so both use the same isDark value.
     */
    private void applyTheme(boolean isDark) {
        applyNativeTheme(isDark);
        applyWebDarkTheme(isDark);
    }

    /**
     * Same pattern as loadUrl: theme, reload, then the two delayed re-injections.
     */
    private void reloadWebView() {
        if (webView == null) return;
        applyThemeToWebView();
        webView.reload();
        scheduleDarkCssReapply();
    }

    /**
     * Sets the surfaces and the view background and injects the script for the current mode before
     * a load starts.
     */
    private void applyThemeToWebView() {
        applyWebSurfaceBackground(incognitoMode);
        if (webView != null) {
            webView.setBackgroundColor(incognitoMode ? DARK_BG : LIGHT_BG);
            injectDarkCss(webView, incognitoMode);
        }
    }

    /**
     * Opens the record store only for the lookup and closes it before setting the icon. A null
     * button or URL leaves the icon as it is.
     */
    private void updateBookmarkIcon(String url) {
        if (bookmarkButton == null || url == null) return;
        RecordAction ra = new RecordAction(requireContext());
        ra.open(false);
        boolean bookmarked = isBookmarked(ra, url);
        ra.close();
        bookmarkButton.setImageResource(bookmarked ? R.drawable.icon_star_filled : R.drawable.icon_star_outline);
    }

    /**
     * Dims each navigation button to 0.3 alpha when that direction has no history, 1.0 otherwise.
     */
    private void updateNavAlpha() {
        if (backButton != null && webView != null) {
            backButton.setAlpha(webView.canGoBack() ? 1.0f : 0.3f);
        }
        if (forwardButton != null && webView != null) {
            forwardButton.setAlpha(webView.canGoForward() ? 1.0f : 0.3f);
        }
    }

    /**
     * Shows the hint bar and notifies the host when the page has history and is not a home page;
     * this method never hides the bar in that case. For the home check the URL loses its query,
     * then its fragment, then one trailing slash, so the home URL followed by "/?a=1#b" still
     * counts as home. Needs both the hint bar and the web view to be present.
     */
    private void updateNavigationButtons() {
        if (startPageView == null || webView == null) {
            return;
        }

        if (!isPrivateModeAllowed()) {
            hideHintBar();
            if (stateListener != null) stateListener.onHomeStateChanged();
            return;
        }

        boolean hasHistory = webView.canGoBack() || webView.canGoForward();
        String currentUrl = webView.getUrl();
        boolean isHomePageUrl = false;
        if (currentUrl != null) {
            String baseUrl = currentUrl;
            if (baseUrl.contains("?")) {
                baseUrl = baseUrl.substring(0, baseUrl.indexOf("?"));
            }
            if (baseUrl.contains("#")) {
                baseUrl = baseUrl.substring(0, baseUrl.indexOf("#"));
            }
            if (baseUrl.endsWith("/")) {
                baseUrl = baseUrl.substring(0, baseUrl.length() - 1);
            }
            isHomePageUrl = baseUrl.equals("https://m.baidu.com") || baseUrl.equals("https://www.baidu.com");
        }

        if (hasHistory && !isHomePageUrl) {
            showHintBar();
            if (stateListener != null) stateListener.onHintRequested();
        }

        updateNavAlpha();

    }

    /**
     * A language of "zh" picks the Chinese card image; every other locale gets the English one.
     */
    private void updateHomeImage() {
        boolean isChinese = "zh".equals(Locale.getDefault().getLanguage());
        if (isChinese) {
            binding.browserIcon.setImageResource(R.drawable.bg_open_private_space_card_cn);
        } else {
            binding.browserIcon.setImageResource(R.drawable.bg_open_private_space_card_en);
        }
    }

    /**
     * Brings the overlay in line with isPrivateModeAllowed. In the not-allowed branch the overlay
     * is shown if missing, and the page is forced back to the search URL. In the allowed branch a
     * visible overlay is removed, editing and buttons are re-enabled, and the home page loads with
     * a pending history clear.
     */
    private void updateHomeState() {
        if (interceptLayout == null) {
            return;
        }

        if (!isPrivateModeAllowed()) {
            // 非 VIP：蒙层未显示时补上
            if (interceptLayout.getVisibility() != View.VISIBLE) {
                // The overlay is rebuilt only when it is not already visible, so repeated resumes
                // do not stack setup work.
                showStartPageOverlay();
                // 确保当前页面是搜索结果页
                if (webView != null) {
                    String currentUrl = webView.getUrl();
                    String searchUrl = getSearchUrl();
                    // Compares only the first 50 characters, so a page that differs from the
                    // search URL only in later parameters is not reloaded.
                    if (currentUrl == null || !currentUrl.startsWith(searchUrl.substring(0, Math.min(50, searchUrl.length())))) {
                        webView.loadUrl(searchUrl);
                    }
                }
            } else {
                // 蒙层已显示 → 确保滚动目标指向 WebView
                if (webView != null && !interceptLayout.hasScrollTarget()) {
                    interceptLayout.setScrollTarget(webView);
                }
            }

            hideHintBar();
            if (stateListener != null) {
                stateListener.onHomeStateChanged();
            }
            return;
        }

        // ── VIP：蒙层仍显示 → 隐藏蒙层并恢复地址栏 ──
        if (interceptLayout.getVisibility() == View.VISIBLE) {
            // The scroll target is cleared along with hiding, so the layout no longer holds the
            // web view.
            interceptLayout.setVisibility(View.GONE);
            interceptLayout.clearScrollTarget();

            urlInput.setEnabled(true);
            urlInput.setKeyListener(defaultKeyListener);
            favoritesButton.setEnabled(true);
            bookmarkButton.setEnabled(true);
            reloadButton.setEnabled(true);

            if (webView != null) {
                webView.setOnLongClickListener(null);
                // Set before loading home, so the history clear in onProgressChanged runs once
                // this load reaches 100.
                clearHistoryPending = true;
                webView.loadUrl("https://m.baidu.com");
            }
        }
    }

    /**
     * Converts with the current display density and truncates toward zero.
     */
    private int dpToPx(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    /**
     * Null icons are skipped; light mode removes the filter so the drawable's own colours return.
     */
    private void tintIcon(ImageView icon, boolean isDark) {
        if (icon == null) return;
        if (isDark) {
            icon.setColorFilter(DARK_ICON_TINT, PorterDuff.Mode.SRC_IN);
        } else {
            icon.clearColorFilter();
        }
    }

    /**
     * Compares the current default language with the stored one. A change clears the web cache
     * including disk files and reloads the home or search URL. The stored value is updated on
     * every call, so each change triggers one reload.
     */
    private void checkLanguageChange() {
        String newLanguage = Locale.getDefault().getLanguage();
        String oldLanguage = currentLanguage;
        if (oldLanguage != null && !oldLanguage.equals(newLanguage) && webView != null) {
            webView.clearCache(true);
            if (isPrivateModeAllowed()) {
                loadUrl("https://m.baidu.com");
            } else {
                loadUrl(getSearchUrl());
            }
        }
        currentLanguage = newLanguage;
    }

    /**
     * Returns true on every call, so each caller takes its allowed branch.
     */
    private boolean isPrivateModeAllowed() {
        return true;
    }
}
