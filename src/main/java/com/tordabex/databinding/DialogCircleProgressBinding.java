/*
 * Gives typed access to a RelativeLayout-rooted progress dialog, holding its ProgressBar and the
 * TextView beside it. inflate builds the view from R.layout.dialog_circle_progress and hands it to
 * bind, which resolves both children by ID before constructing the binding, so an instance only
 * exists once every required view has been found. getRoot returns the top-level view for use as
 * dialog content.
 */
package com.tordabex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.location.appyincang64.R;

public final class DialogCircleProgressBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout root;
    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final TextView progressText;

    private DialogCircleProgressBinding(@NonNull RelativeLayout root,
            @NonNull ProgressBar progressBar, @NonNull TextView progressText) {
        this.root = root;
        this.progressBar = progressBar;
        this.progressText = progressText;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return this.root;
    }

    /**
     * progressBar is checked before tv_progress, and id is set before each lookup, so a missing
     * progressBar is reported by name and tv_progress is never searched for.
     */
    @NonNull
    public static DialogCircleProgressBinding bind(@NonNull View view) {
        int id = R.id.progressBar;
        ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(view, R.id.progressBar);
        if (progressBar != null) {
            id = R.id.tv_progress;
            TextView textView = (TextView) ViewBindings.findChildViewById(view, R.id.tv_progress);
            if (textView != null) {
                return new DialogCircleProgressBinding((RelativeLayout) view, progressBar, textView);
            }
        }
        throw new NullPointerException("Missing required view with ID: "
                .concat(view.getResources().getResourceName(id)));
    }

    @NonNull
    public static DialogCircleProgressBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * With attachToRoot false, LayoutInflater returns the inflated view itself, which bind needs;
     * when attachToParent is true it is added to parent afterwards.
     */
    @NonNull
    public static DialogCircleProgressBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View inflate = inflater.inflate(R.layout.dialog_circle_progress, parent, false);
        if (attachToParent) {
            parent.addView(inflate);
        }
        return bind(inflate);
    }
}
