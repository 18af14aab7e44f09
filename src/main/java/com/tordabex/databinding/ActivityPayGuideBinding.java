/*
 * Binds the pay-guide screen layout and keeps a direct reference to each of its seven child views,
 * so callers read fields instead of calling findViewById again. Both inflate overloads end in
 * bind. bind looks up every required child by ID in a fixed order and builds the object only when
 * all of them are found. Otherwise it throws and names the first ID it could not find. The
 * constructor is private, so instances come only from inflate or bind, and every field is final
 * from then on.
 */
package com.tordabex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.location.appyincang64.R;

public final class ActivityPayGuideBinding implements ViewBinding {
    /**
     * The top view of the layout, returned by getRoot. bind fills it by casting the view it
     * receives, so that view must be a RelativeLayout or bind throws ClassCastException.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageView ivBg;

    @NonNull
    public final ImageView ivClose;

    /**
     * Typed as RelativeLayout because bind stores the view found under R.id.loading in a variable
     * of that type.
     */
    @NonNull
    public final RelativeLayout loading;

    @NonNull
    public final RecyclerView rvPayMode;

    @NonNull
    public final TextView tvPay;

    @NonNull
    public final TextView tvPrivacyPolicy;

    @NonNull
    public final TextView tvRecharge;

    private ActivityPayGuideBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivBg, @NonNull ImageView ivClose, @NonNull RelativeLayout loading, @NonNull RecyclerView rvPayMode, @NonNull TextView tvPay, @NonNull TextView tvPrivacyPolicy, @NonNull TextView tvRecharge) {
        this.rootView = rootView;
        this.ivBg = ivBg;
        this.ivClose = ivClose;
        this.loading = loading;
        this.rvPayMode = rvPayMode;
        this.tvPay = tvPay;
        this.tvPrivacyPolicy = tvPrivacyPolicy;
        this.tvRecharge = tvRecharge;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Convenience overload that passes no parent and no attach. Layout params declared on the root
     * in XML are therefore not resolved against any parent.
     */
    @NonNull
    public static ActivityPayGuideBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityPayGuideBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflates with attach set to false and adds the view afterwards when asked. The
        // returned root is then the layout's own view, not the parent that inflate would return if
        // it attached the view itself.
        View root = inflater.inflate(R.layout.activity_pay_guide, parent, false);
        // Passing true with a null parent fails here with a NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityPayGuideBinding bind(@NonNull View rootView) {
        // Holds the ID being looked up. When a lookup fails, the labelled block is left early and
        // this value names the missing view in the exception.
        int id;
        missingId: {
            id = R.id.iv_bg;
            // findChildViewById searches beneath each child of rootView. A view is found at any
            // depth below the root, but the root itself is never matched.
            ImageView ivBg = ViewBindings.findChildViewById(rootView, id);
            if (ivBg == null) {
                break missingId;
            }

            id = R.id.iv_close;
            ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
            if (ivClose == null) {
                break missingId;
            }

            id = R.id.loading;
            RelativeLayout loading = ViewBindings.findChildViewById(rootView, id);
            if (loading == null) {
                break missingId;
            }

            id = R.id.rv_pay_mode;
            RecyclerView rvPayMode = ViewBindings.findChildViewById(rootView, id);
            if (rvPayMode == null) {
                break missingId;
            }

            id = R.id.tv_pay;
            TextView tvPay = ViewBindings.findChildViewById(rootView, id);
            if (tvPay == null) {
                break missingId;
            }

            id = R.id.tv_privacy_policy;
            TextView tvPrivacyPolicy = ViewBindings.findChildViewById(rootView, id);
            if (tvPrivacyPolicy == null) {
                break missingId;
            }

            id = R.id.tv_recharge;
            TextView tvRecharge = ViewBindings.findChildViewById(rootView, id);
            if (tvRecharge == null) {
                break missingId;
            }

            // Reached only when all seven lookups succeed. The cast needs the passed view to be a
            // RelativeLayout.
            return new ActivityPayGuideBinding((RelativeLayout) rootView, ivBg, ivClose, loading,
                    rvPayMode, tvPay, tvPrivacyPolicy, tvRecharge);
        }
        // For example, if iv_close is absent, id still holds R.id.iv_close and the lookups after
        // it never run. getResourceName turns that ID into its full package:type/entry name, which
        // ends the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
