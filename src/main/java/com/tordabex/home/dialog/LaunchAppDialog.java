/*
 * Offers launch and hide actions for an app and shows its icon when one is given. The constructor
 * stores the icon and an OnActionListener. onCreate inflates the layout, applies the icon and
 * routes four clickable views to private handlers. Launch calls onLaunch, while both the VIP image
 * and the hidden action call onHide, and the close button only dismisses. Every handler that
 * notifies the listener does so before dismiss().
 */
package com.tordabex.home.dialog;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.tordabex.base.BaseDialog;
import com.location.appyincang64.R;

public class LaunchAppDialog extends BaseDialog {
    private Drawable appIcon;
    /**
     * May be null; each handler copies it to a local and checks it before calling.
     */
    private OnActionListener onActionListener;

    public interface OnActionListener {
        void onLaunch();

        void onHide();
    }

    /**
     * Closing notifies neither callback, so the listener gets no signal when the user backs out
     * this way.
     */
    private void onCloseClick(View view) {
        dismiss();
    }

    /**
     * Fires the same onHide as onHiddenClick, so a listener cannot tell which of the two views was
     * tapped.
     */
    private void onVipClick(View view) {
        OnActionListener onActionListener = this.onActionListener;
        if (onActionListener != null) {
            onActionListener.onHide();
        }
        dismiss();
    }

    private void onLaunchClick(View view) {
        OnActionListener onActionListener = this.onActionListener;
        if (onActionListener != null) {
            onActionListener.onLaunch();
        }
        dismiss();
    }

    private void onHiddenClick(View view) {
        OnActionListener onActionListener = this.onActionListener;
        if (onActionListener != null) {
            onActionListener.onHide();
        }
        dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_launch_app);
        ((ImageButton) findViewById(R.id.ib_close)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onCloseClick(v);
            }
        });
        ImageView logo = (ImageView) findViewById(R.id.iv_launch_dialog_app_icon);
        Drawable drawable = this.appIcon;
        // With a null icon the ImageView keeps whatever the layout gives it.
        if (drawable != null) {
            logo.setImageDrawable(drawable);
        }
        ((ImageView) findViewById(R.id.iv_vip)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onVipClick(v);
            }
        });
        ((TextView) findViewById(R.id.tv_action_launch)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onLaunchClick(v);
            }
        });
        ((TextView) findViewById(R.id.tv_action_hidden)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onHiddenClick(v);
            }
        });
    }

    /**
     * appIcon is read only in onCreate and has no setter, so it has to be passed here to appear.
     */
    public LaunchAppDialog(@NonNull Activity context, Drawable appIcon, OnActionListener onActionListener) {
        super(context);
        this.appIcon = appIcon;
        this.onActionListener = onActionListener;
    }
}
