/*
 * Shows the warn_dialog_layout with the given title and content, an optional no button, and a yes
 * button that reports to ClickListener. The texts are applied in onAttach from the fields set in
 * the constructor.
 */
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
        contentView(R.layout.warn_dialog_layout);
    }

    @Override
    public void onAttach() {
        super.onAttach();
        TextView titleText = (TextView) getView(R.id.title_text);
        TextView contentText = (TextView) getView(R.id.content_text);
        TextView yes = (TextView) getView(R.id.yes);
        titleText.setText(title);
        contentText.setText(content);
        // The yes label changes only when yesText is non-empty; otherwise the layout's own text
        // stays.
        if (!TextUtils.isEmpty(yesText)) {
            yes.setText(yesText);
        }
        // When showNoButton is false, the no button is GONE and takes no space; when it is shown,
        // it only dismisses.
        getView(R.id.no).setVisibility(showNoButton ? View.VISIBLE : View.GONE);
        getView(R.id.no).setOnClickListener(this::onNoClick);
        getView(R.id.yes).setOnClickListener(this::onYesClick);
    }

    private void onNoClick(View v) {
        dismiss();
    }

    private void onYesClick(View v) {
        // clickListener is called without a null check, so setClickListener must run before yes is
        // tapped.
        clickListener.onYes();
        dismiss();
    }

    public void setClickListener(ClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public interface ClickListener {
        void onYes();
    }
}
