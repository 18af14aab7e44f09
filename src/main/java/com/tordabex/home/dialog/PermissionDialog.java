/*
 * Shows a permission prompt whose title and content the caller can set, and reports the user's
 * choice along with the permission names passed to showPermissions. The constructor inflates the
 * binding, sizes the window and makes this class the click listener for both buttons. onClick
 * matches the clicked view against the binding's buttons, dismisses first, then calls onConfirm or
 * onCancel with the stored array. CallBack methods have empty default bodies, so an implementer
 * overrides only the outcome it needs.
 */
package com.tordabex.home.dialog;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.tordabex.base.BaseDialog;
import com.tordabex.databinding.DialogPermissionBinding;
import com.tordabex.home.Utils.DensityUtil;
import com.blankj.utilcode.util.ScreenUtils;
import com.location.appyincang64.R;

public class PermissionDialog extends BaseDialog implements View.OnClickListener {
    private CallBack callBack;
    private TextView tvContent;
    private TextView tvCancel;
    private TextView tvConfirm;
    /**
     * Set only by showPermissions. If show() is called directly, this is null or still holds the
     * previous array, and that is what the callback receives.
     */
    private String[] permissions;
    private DialogPermissionBinding binding;
    private TextView tvTitle;

    public PermissionDialog(@NonNull Activity activity, CallBack callBack) {
        super(activity);
        this.callBack = callBack;
        this.binding = DialogPermissionBinding.inflate(getLayoutInflater());
        setContentView(this.binding.getRoot());
        if (!(getWindow() == null || getWindow().getAttributes() == null)) {
            // For example, if dip2px returns 180, a screen 720 px wide gives a dialog 540 px wide.
            getWindow().getAttributes().width = ScreenUtils.getScreenWidth() - DensityUtil.dip2px(getContext(), 90);
            getWindow().setBackgroundDrawableResource(R.color.transparent);
        }
        initViews();
    }

    /**
     * Public, but the constructor already calls it; calling it again just binds the same views and
     * listeners once more.
     */
    public void initViews() {
        this.tvTitle = this.binding.titleText;
        this.tvConfirm = this.binding.confirmButton;
        TextView textView = this.tvConfirm;
        if (textView != null) {
            textView.setOnClickListener(this);
        }
        this.tvCancel = this.binding.cancelButton;
        TextView textView2 = this.tvCancel;
        if (textView2 != null) {
            textView2.setOnClickListener(this);
        }
        this.tvContent = this.binding.contentText;
    }

    /**
     * Works before or after show(), because the views exist from construction.
     */
    public void setContent(String message) {
        TextView textView = this.tvContent;
        if (textView != null) {
            textView.setText(message);
        }
    }

    public void setTitle(String title) {
        TextView textView = this.tvTitle;
        if (textView != null) {
            textView.setText(title);
        }
    }

    public void showPermissions(String... permissions) {
        this.permissions = permissions;
        show();
    }

    @Override
    public void onClick(View v) {
        if (v != null) {
            // Identity comparison against the binding's buttons; a click from any other view, or a
            // null view, does nothing.
            if (v == this.binding.confirmButton) {
                // dismiss() comes before the callback here, the reverse of most dialogs in this
                // package.
                dismiss();
                CallBack callBack = this.callBack;
                if (callBack != null) {
                    callBack.onConfirm(this.permissions);
                }
            } else if (v == this.binding.cancelButton) {
                dismiss();
                CallBack callBack2 = this.callBack;
                if (callBack2 != null) {
                    callBack2.onCancel(this.permissions);
                }
            }
        }
    }

    public interface CallBack {
        default void onCancel(String... permissions) {}

        default void onConfirm(String... permissions) {}
    }
}
