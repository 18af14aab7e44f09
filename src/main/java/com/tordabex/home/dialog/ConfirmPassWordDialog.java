/*
 * Shows a DialogLayer that cannot be dismissed from outside, asking the user to agree after
 * setting a password. Its title, HTML-formatted content and three buttons are wired in onAttach.
 * Agree reports an event, calls the listener and dismisses. Cancel and close report the same
 * cancel event and only dismiss.
 */
package com.tordabex.home.dialog;

import android.app.Activity;
import android.content.Context;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.tordabex.home.Utils.AnalysisReportUtil;
import com.location.appyincang64.R;

import per.goweii.anylayer.DialogLayer;

public class ConfirmPassWordDialog extends DialogLayer {

    private Context context;
    String title;
    String content;
    ClickListener listener;

    /**
     * This class never assigns context, title, content or listener, so they must be set before onAttach()
     * runs.
     */
    protected ConfirmPassWordDialog() {
        super((Activity) null);
    }

    public interface ClickListener {
        void onConfirm();
    }

    private void onCancelClick(View v) {
        AnalysisReportUtil.reportEvent(context,"1001007","用户成功设置密码点击取消");
        dismiss();
    }

    private void onConfirmClick(View v) {
        AnalysisReportUtil.reportEvent(context,"1001006","用户成功设置密码点击同意");
        listener.onConfirm();
        dismiss();
    }

    private void onCloseClick(View v) {
        // Uses the same event id as the cancel button, so the reports cannot tell the two exits
        // apart.
        AnalysisReportUtil.reportEvent(context,"1001007","用户成功设置密码点击取消");
        dismiss();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onAttach() {
        super.onAttach();
        // Outside taps and the back key are disabled, so only the no, yes or close button ends the
        // dialog.
        cancelableOnTouchOutside(false);
        cancelableOnClickKeyBack(false);
        outsideTouchedToDismiss(false);
        TextView titleView = getView(R.id.title_text);
        TextView contentView = getView(R.id.content_text);
        TextView yesView = getView(R.id.yes);
        titleView.setText(title);
        // content is passed as a format argument to the set_password_content string resource, and
        // the result is parsed as HTML. Any markup in the resource or in content is therefore
        // rendered.
        contentView.setText(Html.fromHtml(contentView.getContext().getString(R.string.set_password_content,content)));
        getView(R.id.no).setOnClickListener(this::onCancelClick);
        getView(R.id.yes).setOnClickListener(this::onConfirmClick);
        getView(R.id.close_btn).setOnClickListener(this::onCloseClick);

    }

}
