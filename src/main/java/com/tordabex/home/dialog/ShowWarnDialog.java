package com.tordabex.home.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.location.appyincang64.R;

import per.goweii.anylayer.DialogLayer;

public class ShowWarnDialog extends DialogLayer {
    String title;
    String content;
    String yesText;
    boolean showNoButton;
    ClickListener clickListener;

    public ShowWarnDialog(Context context, String title, String content, boolean showNoButton) {
        super(context);
        this.title = title;
        this.content = content;
        this.showNoButton = showNoButton;
        P(R.layout.warn_dialog_layout);
    }

    @Override
    public void x() {
        super.x();
        TextView titleText = (TextView) l(R.id.title_text);
        TextView contentText = (TextView) l(R.id.content_text);
        TextView yes = (TextView) l(R.id.yes);
        titleText.setText(title);
        contentText.setText(content);
        // The layout's own label stays when yesText is null or empty.
        if (!TextUtils.isEmpty(yesText)) {
            yes.setText(yesText);
        }
        // With showNoButton false the no button is hidden; its listener is still set but cannot be
        // reached.
        l(R.id.no).setVisibility(showNoButton ? View.VISIBLE : View.GONE);
        l(R.id.no).setOnClickListener(this::onNoClick);
        l(R.id.yes).setOnClickListener(this::onYesClick);
    }

    private void onNoClick(View v) {
        g();
    }

    private void onYesClick(View v) {
        // clickListener is called unchecked, so setClickListener must come before the yes button
        // is tapped.
        clickListener.onYes();
        g();
    }

    public void setClickListener(ClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public interface ClickListener {
        void onYes();
    }
}
