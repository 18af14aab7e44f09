/*
 * Binds the activity_main layout to typed, final fields so callers reach its views without
 * repeated lookups. Callers either inflate the layout through one of the two inflate methods,
 * which both end in bind, or hand an already inflated root straight to bind. bind looks up each
 * required child by id, stops at the first one that is absent and throws, and otherwise passes
 * every view to the private constructor. The root RelativeLayout is stored twice, as rootView for
 * getRoot and as the public rootLayout.
 */
package com.tordabex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.location.appyincang64.R;

public final class ActivityMainBinding implements ViewBinding {
    /**
     * Root returned by getRoot; bind passes the same object here and to rootLayout, so the two
     * fields always refer to one view.
     */
    @NonNull
    private final RelativeLayout rootView;
    /**
     * Found by the container id; like every public field here it is non-null once bind returns,
     * because bind throws instead of building a partial binding.
     */
    @NonNull
    public final FrameLayout container;
    /**
     * The five ImageViews come from the iv_ ids, with the cast in bind deciding their type rather
     * than anything checked at compile time.
     */
    @NonNull
    public final ImageView ivBrowser;
    @NonNull
    public final ImageView ivHome;
    @NonNull
    public final ImageView ivNote;
    @NonNull
    public final ImageView ivPrivacyCheck;
    @NonNull
    public final ImageView ivPrivateSpace;
    /**
     * llTab and the five fields after it are found by the ll_tab ids and cast to LinearLayout; a
     * different view type under one of those ids makes bind throw ClassCastException.
     */
    @NonNull
    public final LinearLayout llTab;
    @NonNull
    public final LinearLayout llTabBrowser;
    @NonNull
    public final LinearLayout llTabHome;
    @NonNull
    public final LinearLayout llTabNote;
    @NonNull
    public final LinearLayout llTabPrivacyCheck;
    @NonNull
    public final LinearLayout llTabPrivateSpace;
    /**
     * Not a looked-up child: bind casts the root view itself to RelativeLayout and stores it here
     * as well as in rootView.
     */
    @NonNull
    public final RelativeLayout rootLayout;
    /**
     * The five TextViews are found by the tv_ ids, and they are the last lookups in bind, so their
     * absence is only detected after every earlier view was found.
     */
    @NonNull
    public final TextView tvBrowser;
    @NonNull
    public final TextView tvHome;
    @NonNull
    public final TextView tvNote;
    @NonNull
    public final TextView tvPrivacyCheck;
    @NonNull
    public final TextView tvPrivateSpace;

    /**
     * Only bind calls this constructor, so each argument has already been checked for null.
     * Several parameters share a type, so the argument order in bind must match this order
     * exactly; a swap would still compile but would bind the wrong views.
     */
    private ActivityMainBinding(@NonNull RelativeLayout relativeLayout, @NonNull FrameLayout frameLayout, @NonNull ImageView imageView, @NonNull ImageView imageView2, @NonNull ImageView imageView3, @NonNull ImageView imageView4, @NonNull ImageView imageView5, @NonNull LinearLayout linearLayout, @NonNull LinearLayout linearLayout2, @NonNull LinearLayout linearLayout3, @NonNull LinearLayout linearLayout4, @NonNull LinearLayout linearLayout5, @NonNull LinearLayout linearLayout6, @NonNull RelativeLayout relativeLayout2, @NonNull TextView textView, @NonNull TextView textView2, @NonNull TextView textView3, @NonNull TextView textView4, @NonNull TextView textView5) {
        this.rootView = relativeLayout;
        this.container = frameLayout;
        this.ivBrowser = imageView;
        this.ivHome = imageView2;
        this.ivNote = imageView3;
        this.ivPrivacyCheck = imageView4;
        this.ivPrivateSpace = imageView5;
        this.llTab = linearLayout;
        this.llTabBrowser = linearLayout2;
        this.llTabHome = linearLayout3;
        this.llTabNote = linearLayout4;
        this.llTabPrivacyCheck = linearLayout5;
        this.llTabPrivateSpace = linearLayout6;
        this.rootLayout = relativeLayout2;
        this.tvBrowser = textView;
        this.tvHome = textView2;
        this.tvNote = textView3;
        this.tvPrivacyCheck = textView4;
        this.tvPrivateSpace = textView5;
    }

    /**
     * Returns the root given to the constructor; after inflate that is the view just created from
     * activity_main.
     */
    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return this.rootView;
    }

    /**
     * Inflates with no parent and no attaching, so the root gets no layout params from a parent
     * and is added to no hierarchy.
     */
    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        // The parent goes to LayoutInflater only so the root's layout params are built from it;
        // attaching is always false here, and z instead decides whether the new view is appended
        // with addView.
        View inflate = layoutInflater.inflate(R.layout.activity_main, viewGroup, false);
        // When z is true, viewGroup must be a real parent, because addView is called on it.
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    /**
     * Searches below view for each required id with ViewBindings.findChildViewById, which returns
     * null rather than throwing when an id is missing. Each step writes the id into i before its
     * lookup, so a null result falls through the nesting to the single throw at the end with i
     * naming exactly the failed view; for example, if iv_note is absent, i holds R.id.iv_note and
     * the message shows that resource name.
     */
    @NonNull
    public static ActivityMainBinding bind(@NonNull View view) {
        int i = R.id.container;
        FrameLayout frameLayout = (FrameLayout) ViewBindings.findChildViewById(view, R.id.container);
        if (frameLayout != null) {
            i = R.id.iv_browser;
            ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, R.id.iv_browser);
            if (imageView != null) {
                i = R.id.iv_home;
                ImageView imageView2 = (ImageView) ViewBindings.findChildViewById(view, R.id.iv_home);
                if (imageView2 != null) {
                    i = R.id.iv_note;
                    ImageView imageView3 = (ImageView) ViewBindings.findChildViewById(view, R.id.iv_note);
                    if (imageView3 != null) {
                        i = R.id.iv_privacy_check;
                        ImageView imageView4 = (ImageView) ViewBindings.findChildViewById(view, R.id.iv_privacy_check);
                        if (imageView4 != null) {
                            i = R.id.iv_PrivateSpace;
                            ImageView imageView5 = (ImageView) ViewBindings.findChildViewById(view, R.id.iv_PrivateSpace);
                            if (imageView5 != null) {
                                i = R.id.ll_tab;
                                LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(view, R.id.ll_tab);
                                if (linearLayout != null) {
                                    i = R.id.ll_tab_browser;
                                    LinearLayout linearLayout2 = (LinearLayout) ViewBindings.findChildViewById(view, R.id.ll_tab_browser);
                                    if (linearLayout2 != null) {
                                        i = R.id.ll_tab_home;
                                        LinearLayout linearLayout3 = (LinearLayout) ViewBindings.findChildViewById(view, R.id.ll_tab_home);
                                        if (linearLayout3 != null) {
                                            i = R.id.ll_tab_note;
                                            LinearLayout linearLayout4 = (LinearLayout) ViewBindings.findChildViewById(view, R.id.ll_tab_note);
                                            if (linearLayout4 != null) {
                                                i = R.id.ll_tab_privacy_check;
                                                LinearLayout linearLayout5 = (LinearLayout) ViewBindings.findChildViewById(view, R.id.ll_tab_privacy_check);
                                                if (linearLayout5 != null) {
                                                    i = R.id.ll_tab_PrivateSpace;
                                                    LinearLayout linearLayout6 = (LinearLayout) ViewBindings.findChildViewById(view, R.id.ll_tab_PrivateSpace);
                                                    if (linearLayout6 != null) {
                                                        // The root is cast rather than looked up, because
                                                        // findChildViewById searches only below view. The
                                                        // cast sits after the six ll and iv lookups, so a
                                                        // root of another type is reported as a
                                                        // ClassCastException only when those lookups all
                                                        // succeed; otherwise the missing-view exception
                                                        // comes first.
                                                        RelativeLayout relativeLayout = (RelativeLayout) view;
                                                        i = R.id.tv_browser;
                                                        TextView textView = (TextView) ViewBindings.findChildViewById(view, R.id.tv_browser);
                                                        if (textView != null) {
                                                            i = R.id.tv_home;
                                                            TextView textView2 = (TextView) ViewBindings.findChildViewById(view, R.id.tv_home);
                                                            if (textView2 != null) {
                                                                i = R.id.tv_note;
                                                                TextView textView3 = (TextView) ViewBindings.findChildViewById(view, R.id.tv_note);
                                                                if (textView3 != null) {
                                                                    i = R.id.tv_privacy_check;
                                                                    TextView textView4 = (TextView) ViewBindings.findChildViewById(view, R.id.tv_privacy_check);
                                                                    if (textView4 != null) {
                                                                        i = R.id.tv_PrivateSpace;
                                                                        TextView textView5 = (TextView) ViewBindings.findChildViewById(view, R.id.tv_PrivateSpace);
                                                                        if (textView5 != null) {
                                                                            // relativeLayout appears twice, filling both
                                                                            // rootView and rootLayout; the remaining arguments
                                                                            // follow the constructor's parameter order.
                                                                            return new ActivityMainBinding(relativeLayout, frameLayout, imageView, imageView2, imageView3, imageView4, imageView5, linearLayout, linearLayout2, linearLayout3, linearLayout4, linearLayout5, linearLayout6, relativeLayout, textView, textView2, textView3, textView4, textView5);
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only after a lookup returned null; getResourceName turns the numeric id left in
        // i into its full resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
