package com.tordabex.home.dialog;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.location.appyincang64.R;

import per.goweii.anylayer.DialogLayer;

/**
 * Import prompt for one app. appName and icon are public fields read in onAttach(), so they must be set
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
    public void onAttach() {
        super.onAttach();
        ImageView appIcon = getView(R.id.app_icon);
        TextView appNameView = getView(R.id.app_name);
        appIcon.setImageDrawable(icon);
        appNameView.setText(appName);
        getView(R.id.close_btn).setOnClickListener(this::onCloseClick);
        getView(R.id.yes).setOnClickListener(this::onYesClick);
    }

    private void onCloseClick(View view) {
        dismiss();
    }

    /**
     * The listener runs before dismiss(). Close skips it.
     */
    private void onYesClick(View view) {
        itemClickListener.onItemClick();
        dismiss();
    }
}
