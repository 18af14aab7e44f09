package com.tordabex.home.dialog;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.location.appyincang64.R;

import per.goweii.anylayer.DialogLayer;

/**
 * Import prompt for one app. appName and icon are public fields read in x(), so they must be set
 * before then.
 */
public class ImportAppDialog extends DialogLayer {

    public String appName;
    public Drawable icon;
    public ItemClick itemClickListener;

    protected ImportAppDialog() {
        super((Activity) null);
    }

    public interface ItemClick {
        void onItemClick();
    }

    @Override
    public void x() {
        super.x();
        ImageView appIcon = l(R.id.app_icon);
        TextView appNameView = l(R.id.app_name);
        appIcon.setImageDrawable(icon);
        appNameView.setText(appName);
        l(R.id.close_btn).setOnClickListener(this::onCloseClick);
        l(R.id.yes).setOnClickListener(this::onYesClick);
    }

    private void onCloseClick(View view) {
        g();
    }

    /**
     * The listener runs before g(). Close skips it.
     */
    private void onYesClick(View view) {
        itemClickListener.onItemClick();
        g();
    }
}
