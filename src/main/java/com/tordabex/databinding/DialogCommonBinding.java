/*
 * Gives typed access to a LinearLayout-rooted dialog with cancel, confirm, content and title
 * TextViews. Callers get an instance either through inflate, which builds R.layout.dialog_common
 * and passes it on, or by calling bind on an existing view. bind resolves all four children by ID,
 * and the binding is only constructed once each one is found. The public final fields are fixed at
 * construction, so one binding always refers to the same view tree.
 */
package com.tordabex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.location.appyincang64.R;

public final class DialogCommonBinding implements ViewBinding {
    @NonNull
    private final LinearLayout root;
    @NonNull
    public final TextView cancelText;
    @NonNull
    public final TextView confirmText;
    @NonNull
    public final TextView contentText;
    @NonNull
    public final TextView titleText;

    private DialogCommonBinding(@NonNull LinearLayout root, @NonNull TextView cancelText,
            @NonNull TextView confirmText, @NonNull TextView contentText,
            @NonNull TextView titleText) {
        this.root = root;
        this.cancelText = cancelText;
        this.confirmText = confirmText;
        this.contentText = contentText;
        this.titleText = titleText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.root;
    }

    /**
     * Lookups run tv_cancel, tv_confirm, tv_content, tv_title, and id always holds the ID
     * currently being searched for. If, say, tv_content is missing, id equals R.id.tv_content when
     * the chain falls through, so the exception reports that name and tv_title is skipped. The
     * root cast assumes the view passed in is a LinearLayout.
     */
    @NonNull
    public static DialogCommonBinding bind(@NonNull View view) {
        int id = R.id.tv_cancel;
        TextView textView = (TextView) ViewBindings.findChildViewById(view, R.id.tv_cancel);
        if (textView != null) {
            id = R.id.tv_confirm;
            TextView textView2 = (TextView) ViewBindings.findChildViewById(view, R.id.tv_confirm);
            if (textView2 != null) {
                id = R.id.tv_content;
                TextView textView3 = (TextView) ViewBindings.findChildViewById(view, R.id.tv_content);
                if (textView3 != null) {
                    id = R.id.tv_title;
                    TextView textView4 = (TextView) ViewBindings.findChildViewById(view, R.id.tv_title);
                    if (textView4 != null) {
                        return new DialogCommonBinding((LinearLayout) view, textView, textView2, textView3,
                                textView4);
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: "
                .concat(view.getResources().getResourceName(id)));
    }

    /**
     * Inflating with a null parent leaves the root's own layout_ attributes unresolved and the
     * view detached.
     */
    @NonNull
    public static DialogCommonBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Passing false to LayoutInflater keeps the returned view as the inflated root, not parent, so
     * bind receives the layout itself; attaching happens separately when requested.
     */
    @NonNull
    public static DialogCommonBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View inflate = inflater.inflate(R.layout.dialog_common, parent, false);
        if (attachToParent) {
            parent.addView(inflate);
        }
        return bind(inflate);
    }
}
