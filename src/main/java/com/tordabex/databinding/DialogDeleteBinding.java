/*
 * Gives typed access to a RelativeLayout-rooted dialog layout, holding a content TextView, a check
 * ImageView, the LinearLayout around it, and cancel and confirm TextViews. inflate builds
 * R.layout.dialog_delete and passes it to bind, which resolves all five children by ID in a nested
 * chain and constructs the binding only if every lookup succeeds. The fields are public and final,
 * so callers read them directly once the binding exists, and getRoot supplies the whole view as
 * dialog content.
 */
package com.tordabex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.location.appyincang64.R;

public final class DialogDeleteBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout root;
    @NonNull
    public final TextView cancelText;
    @NonNull
    public final ImageView checkIcon;
    @NonNull
    public final TextView confirmText;
    @NonNull
    public final TextView contentText;
    @NonNull
    public final LinearLayout noTipAgainLayout;

    private DialogDeleteBinding(@NonNull RelativeLayout root, @NonNull TextView contentText,
            @NonNull ImageView checkIcon, @NonNull LinearLayout noTipAgainLayout,
            @NonNull TextView cancelText, @NonNull TextView confirmText) {
        this.root = root;
        this.contentText = contentText;
        this.checkIcon = checkIcon;
        this.noTipAgainLayout = noTipAgainLayout;
        this.cancelText = cancelText;
        this.confirmText = confirmText;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return this.root;
    }

    /**
     * The chain checks content_tv, iv_check, ll_no_tip_again, tv_cancel, tv_confirm in that order,
     * updating id before each step so the NullPointerException names the first absent view. For
     * example, if ll_no_tip_again is missing, id is R.id.ll_no_tip_again at the throw, and neither
     * tv_cancel nor tv_confirm is looked up.
     */
    @NonNull
    public static DialogDeleteBinding bind(@NonNull View view) {
        int id = R.id.content_tv;
        TextView textView = (TextView) ViewBindings.findChildViewById(view, R.id.content_tv);
        if (textView != null) {
            id = R.id.iv_check;
            ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, R.id.iv_check);
            if (imageView != null) {
                id = R.id.ll_no_tip_again;
                LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(view, R.id.ll_no_tip_again);
                if (linearLayout != null) {
                    id = R.id.tv_cancel;
                    TextView textView2 = (TextView) ViewBindings.findChildViewById(view, R.id.tv_cancel);
                    if (textView2 != null) {
                        id = R.id.tv_confirm;
                        TextView textView3 = (TextView) ViewBindings.findChildViewById(view, R.id.tv_confirm);
                        if (textView3 != null) {
                            // Arguments follow the lookup order, which matches the private
                            // constructor's parameter order rather than the order the fields are
                            // declared in.
                            return new DialogDeleteBinding((RelativeLayout) view, textView, imageView,
                                    linearLayout, textView2, textView3);
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: "
                .concat(view.getResources().getResourceName(id)));
    }

    @NonNull
    public static DialogDeleteBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * With attachToRoot false, the inflater returns the dialog's own root, which bind needs;
     * parent only supplies layout params unless attachToParent adds the view afterwards.
     */
    @NonNull
    public static DialogDeleteBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View inflate = inflater.inflate(R.layout.dialog_delete, parent, false);
        if (attachToParent) {
            parent.addView(inflate);
        }
        return bind(inflate);
    }
}
