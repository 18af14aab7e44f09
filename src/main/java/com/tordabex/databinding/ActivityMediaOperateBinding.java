/*
 * Binds the activity_media_operate layout to typed, final fields, including a ViewPager2, a
 * ShadowLayout panel and a set of info TextViews. Both inflate methods create the view from that
 * layout and end in bind, which can also be given an already inflated root. bind looks up each
 * required child by id, records the id of the current lookup so it can report the first missing
 * one, and only when all are found calls the private constructor. The root RelativeLayout is kept
 * both as rootView for getRoot and as the public rootLayout.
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
import androidx.viewpager2.widget.ViewPager2;

import com.lihang.ShadowLayout;
import com.location.appyincang64.R;

public final class ActivityMediaOperateBinding implements ViewBinding {
    /**
     * Root returned by getRoot; bind supplies the same object for rootLayout, so both fields
     * always refer to one view.
     */
    @NonNull
    private final RelativeLayout rootView;
    /**
     * Found by fl_image_container; as with every public field, bind throws instead of leaving it
     * null.
     */
    @NonNull
    public final FrameLayout flImageContainer;
    @NonNull
    public final ImageView ivBack;
    @NonNull
    public final ImageView ivCopy;
    @NonNull
    public final LinearLayout llBottom;
    @NonNull
    public final LinearLayout llInfoPanel;
    /**
     * rlToolbar is a looked-up child RelativeLayout, unlike rootLayout, which is the root itself
     * cast in bind.
     */
    @NonNull
    public final RelativeLayout rlToolbar;
    @NonNull
    public final RelativeLayout rootLayout;
    /**
     * Typed as the ShadowLayout class from com.lihang; the cast in bind throws ClassCastException
     * if the view under sl_info_panel is of another class.
     */
    @NonNull
    public final ShadowLayout slInfoPanel;
    /**
     * Despite the tv prefix, tvDelete, tvInfo, tvRecover and tvSetUp are all ImageViews, cast as
     * such in bind; changing the layout's view type for these ids requires changing these
     * declarations too.
     */
    @NonNull
    public final ImageView tvDelete;
    @NonNull
    public final ImageView tvInfo;
    /**
     * The five info TextViews are found by the tv_info_ ids that follow tv_info in the lookup
     * order of bind.
     */
    @NonNull
    public final TextView tvInfoLocation;
    @NonNull
    public final TextView tvInfoName;
    @NonNull
    public final TextView tvInfoResolution;
    @NonNull
    public final TextView tvInfoSource;
    @NonNull
    public final TextView tvInfoTime;
    @NonNull
    public final ImageView tvRecover;
    @NonNull
    public final ImageView tvSetUp;
    /**
     * Last view that bind looks up, so its absence is reported only after all earlier ids were
     * found.
     */
    @NonNull
    public final ViewPager2 vpImages;

    /**
     * Only bind calls this constructor, after checking each argument for null. Many parameters
     * share a type, for example six ImageViews, so the argument order in bind must match this list
     * exactly; a swap would compile but bind the wrong views.
     */
    private ActivityMediaOperateBinding(@NonNull RelativeLayout relativeLayout, @NonNull FrameLayout frameLayout, @NonNull ImageView imageView, @NonNull ImageView imageView2, @NonNull LinearLayout linearLayout, @NonNull LinearLayout linearLayout2, @NonNull RelativeLayout relativeLayout2, @NonNull RelativeLayout relativeLayout3, @NonNull ShadowLayout shadowLayout, @NonNull ImageView imageView3, @NonNull ImageView imageView4, @NonNull TextView textView, @NonNull TextView textView2, @NonNull TextView textView3, @NonNull TextView textView4, @NonNull TextView textView5, @NonNull ImageView imageView5, @NonNull ImageView imageView6, @NonNull ViewPager2 viewPager2) {
        this.rootView = relativeLayout;
        this.flImageContainer = frameLayout;
        this.ivBack = imageView;
        this.ivCopy = imageView2;
        this.llBottom = linearLayout;
        this.llInfoPanel = linearLayout2;
        this.rlToolbar = relativeLayout2;
        this.rootLayout = relativeLayout3;
        this.slInfoPanel = shadowLayout;
        this.tvDelete = imageView3;
        this.tvInfo = imageView4;
        this.tvInfoLocation = textView;
        this.tvInfoName = textView2;
        this.tvInfoResolution = textView3;
        this.tvInfoSource = textView4;
        this.tvInfoTime = textView5;
        this.tvRecover = imageView5;
        this.tvSetUp = imageView6;
        this.vpImages = viewPager2;
    }

    /**
     * Returns the root given to the constructor; after inflate it is the view created from
     * activity_media_operate.
     */
    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return this.rootView;
    }

    /**
     * Inflates with no parent and no attaching, so the root gets no layout params from a parent
     * and is attached nowhere.
     */
    @NonNull
    public static ActivityMediaOperateBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static ActivityMediaOperateBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        // The parent is given to LayoutInflater only for building the root's layout params;
        // attaching is always false here, and z alone decides whether the view is appended with
        // addView.
        View inflate = layoutInflater.inflate(R.layout.activity_media_operate, viewGroup, false);
        // With z true, viewGroup has to be a real parent, since addView is called on it.
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    /**
     * Looks up each id below view with ViewBindings.findChildViewById, which yields null for a
     * missing id. The id goes into i before each lookup, so a null result drops through the
     * nesting to the one throw at the end with i naming that view; for example, if tv_info_time is
     * absent, i still holds R.id.tv_info_time and the message names it.
     */
    @NonNull
    public static ActivityMediaOperateBinding bind(@NonNull View view) {
        int i = R.id.fl_image_container;
        FrameLayout frameLayout = (FrameLayout) ViewBindings.findChildViewById(view, R.id.fl_image_container);
        if (frameLayout != null) {
            i = R.id.iv_back;
            ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, R.id.iv_back);
            if (imageView != null) {
                i = R.id.iv_copy;
                ImageView imageView2 = (ImageView) ViewBindings.findChildViewById(view, R.id.iv_copy);
                if (imageView2 != null) {
                    i = R.id.ll_bottom;
                    LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(view, R.id.ll_bottom);
                    if (linearLayout != null) {
                        i = R.id.ll_info_panel;
                        LinearLayout linearLayout2 = (LinearLayout) ViewBindings.findChildViewById(view, R.id.ll_info_panel);
                        if (linearLayout2 != null) {
                            i = R.id.rl_toolbar;
                            RelativeLayout relativeLayout = (RelativeLayout) ViewBindings.findChildViewById(view, R.id.rl_toolbar);
                            if (relativeLayout != null) {
                                // The root itself is cast rather than looked up, since
                                // findChildViewById searches only below view. This cast runs after
                                // the first six lookups, so a root that is not a RelativeLayout is
                                // reported as a ClassCastException only when those six views were
                                // all found.
                                RelativeLayout relativeLayout2 = (RelativeLayout) view;
                                i = R.id.sl_info_panel;
                                ShadowLayout shadowLayout = (ShadowLayout) ViewBindings.findChildViewById(view, R.id.sl_info_panel);
                                if (shadowLayout != null) {
                                    i = R.id.tv_delete;
                                    ImageView imageView3 = (ImageView) ViewBindings.findChildViewById(view, R.id.tv_delete);
                                    if (imageView3 != null) {
                                        i = R.id.tv_info;
                                        ImageView imageView4 = (ImageView) ViewBindings.findChildViewById(view, R.id.tv_info);
                                        if (imageView4 != null) {
                                            i = R.id.tv_info_location;
                                            TextView textView = (TextView) ViewBindings.findChildViewById(view, R.id.tv_info_location);
                                            if (textView != null) {
                                                i = R.id.tv_info_name;
                                                TextView textView2 = (TextView) ViewBindings.findChildViewById(view, R.id.tv_info_name);
                                                if (textView2 != null) {
                                                    i = R.id.tv_info_resolution;
                                                    TextView textView3 = (TextView) ViewBindings.findChildViewById(view, R.id.tv_info_resolution);
                                                    if (textView3 != null) {
                                                        i = R.id.tv_info_source;
                                                        TextView textView4 = (TextView) ViewBindings.findChildViewById(view, R.id.tv_info_source);
                                                        if (textView4 != null) {
                                                            i = R.id.tv_info_time;
                                                            TextView textView5 = (TextView) ViewBindings.findChildViewById(view, R.id.tv_info_time);
                                                            if (textView5 != null) {
                                                                i = R.id.tv_recover;
                                                                ImageView imageView5 = (ImageView) ViewBindings.findChildViewById(view, R.id.tv_recover);
                                                                if (imageView5 != null) {
                                                                    i = R.id.tv_set_up;
                                                                    ImageView imageView6 = (ImageView) ViewBindings.findChildViewById(view, R.id.tv_set_up);
                                                                    if (imageView6 != null) {
                                                                        i = R.id.vp_images;
                                                                        ViewPager2 viewPager2 = (ViewPager2) ViewBindings.findChildViewById(view, R.id.vp_images);
                                                                        if (viewPager2 != null) {
                                                                            // relativeLayout2, the cast root, fills both
                                                                            // rootView and rootLayout, while relativeLayout is
                                                                            // the looked-up toolbar; the other arguments follow
                                                                            // the constructor's parameter order.
                                                                            return new ActivityMediaOperateBinding(relativeLayout2, frameLayout, imageView, imageView2, linearLayout, linearLayout2, relativeLayout, relativeLayout2, shadowLayout, imageView3, imageView4, textView, textView2, textView3, textView4, textView5, imageView5, imageView6, viewPager2);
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
        // Reached only after some lookup returned null; getResourceName converts the id left in i
        // into its full resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
