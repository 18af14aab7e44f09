/*
 * Gives typed access to a RelativeLayout-rooted dialog layout and its content, cancel and confirm
 * TextViews. The inflate overloads build the view from R.layout.dialog_big_file and pass it to
 * bind, which finds each child by ID and either returns a binding holding all three or throws.
 * Callers then use the public final fields, plus getRoot for the whole view, instead of repeated
 * findViewById calls.
 */
package com.tordabex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.location.appyincang64.R;

public final class DialogBigFileBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout root;
    @NonNull
    public final TextView cancelText;
    @NonNull
    public final TextView confirmText;
    @NonNull
    public final TextView contentText;

    private DialogBigFileBinding(@NonNull RelativeLayout root, @NonNull TextView contentText,
            @NonNull TextView cancelText, @NonNull TextView confirmText) {
        this.root = root;
        this.contentText = contentText;
        this.cancelText = cancelText;
        this.confirmText = confirmText;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return this.root;
    }

    /**
     * Children are looked up in the order dialog_content, tv_cancel, tv_confirm, and id is updated
     * before each lookup so the exception names the first one missing; for example, if tv_cancel
     * is absent, the message ends with its resource name and tv_confirm is never checked.
     */
    @NonNull
    public static DialogBigFileBinding bind(@NonNull View view) {
        int id = R.id.dialog_content;
        TextView textView = (TextView) ViewBindings.findChildViewById(view, R.id.dialog_content);
        if (textView != null) {
            id = R.id.tv_cancel;
            TextView textView2 = (TextView) ViewBindings.findChildViewById(view, R.id.tv_cancel);
            if (textView2 != null) {
                id = R.id.tv_confirm;
                TextView textView3 = (TextView) ViewBindings.findChildViewById(view, R.id.tv_confirm);
                if (textView3 != null) {
                    return new DialogBigFileBinding((RelativeLayout) view, textView, textView2, textView3);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: "
                .concat(view.getResources().getResourceName(id)));
    }

    @NonNull
    public static DialogBigFileBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogBigFileBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false returns the layout's own root rather than the parent,
        // while parent still supplies layout params; attaching is then done by hand.
        View inflate = inflater.inflate(R.layout.dialog_big_file, parent, false);
        if (attachToParent) {
            parent.addView(inflate);
        }
        return bind(inflate);
    }
}
