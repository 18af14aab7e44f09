/*
 * Binds the activity_media_preview layout to a CommonButton, a back ImageView, a ProgressBar, a
 * toolbar and a ViewPager, with the root RelativeLayout stored both as rootView and as rootLayout.
 * Both inflate methods end in bind, which looks up each required child by id and throws on the
 * first one missing, naming it by resource name.
 */
package com.tordabex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.tordabex.widgets.CommonButton;
import com.location.appyincang64.R;

public final class ActivityMediaPreviewBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;
    @NonNull
    public final CommonButton btnImport;
    @NonNull
    public final ImageView ivBack;
    @NonNull
    public final ProgressBar loading;
    @NonNull
    public final RelativeLayout rlToolbar;
    @NonNull
    public final RelativeLayout rootLayout;
    @NonNull
    public final ViewPager vp;

    /**
     * Only bind calls this, with non-null views; relativeLayout and relativeLayout3 receive the
     * same root object.
     */
    private ActivityMediaPreviewBinding(@NonNull RelativeLayout relativeLayout, @NonNull CommonButton commonButton, @NonNull ImageView imageView, @NonNull ProgressBar progressBar, @NonNull RelativeLayout relativeLayout2, @NonNull RelativeLayout relativeLayout3, @NonNull ViewPager viewPager) {
        this.rootView = relativeLayout;
        this.btnImport = commonButton;
        this.ivBack = imageView;
        this.loading = progressBar;
        this.rlToolbar = relativeLayout2;
        this.rootLayout = relativeLayout3;
        this.vp = viewPager;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ActivityMediaPreviewBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * The parent only supplies layout params during inflation; z decides whether the view is then
     * appended to viewGroup, which must be non-null in that case.
     */
    @NonNull
    public static ActivityMediaPreviewBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        View inflate = layoutInflater.inflate(R.layout.activity_media_preview, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @NonNull
    public static ActivityMediaPreviewBinding bind(@NonNull View view) {
        int i = R.id.btn_import;
        CommonButton commonButton = (CommonButton) ViewBindings.findChildViewById(view, R.id.btn_import);
        if (commonButton != null) {
            i = R.id.iv_back;
            ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, R.id.iv_back);
            if (imageView != null) {
                i = R.id.loading;
                ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(view, R.id.loading);
                if (progressBar != null) {
                    i = R.id.rl_toolbar;
                    RelativeLayout relativeLayout = (RelativeLayout) ViewBindings.findChildViewById(view, R.id.rl_toolbar);
                    if (relativeLayout != null) {
                        // The root is cast rather than looked up, since findChildViewById searches
                        // only below view; a root of another type throws ClassCastException here,
                        // after the first four lookups succeed.
                        RelativeLayout relativeLayout2 = (RelativeLayout) view;
                        // Unlike the earlier steps, vp is looked up before i is updated; i is set
                        // to R.id.vp only on failure, so the throw below still names vp when it is
                        // the missing view.
                        ViewPager viewPager = (ViewPager) ViewBindings.findChildViewById(view, R.id.vp);
                        if (viewPager != null) {
                            return new ActivityMediaPreviewBinding(relativeLayout2, commonButton, imageView, progressBar, relativeLayout, relativeLayout2, viewPager);
                        }
                        i = R.id.vp;
                    }
                }
            }
        }
        // Reached only after a null lookup; i then holds the id of the first missing view, turned
        // into its resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
