/*
 * Collects an app name and passes it to OnAddAppListener when done is tapped. onCreate sets the
 * layout, finds the views and registers the dialog as both click listener and text watcher, so the
 * view fields stay null until the dialog is first created. Typing is capped at 15 characters, and
 * an empty name is rejected with a toast. The close icon dismisses without calling the listener.
 */
package com.tordabex.home.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.tordabex.base.BaseDialog;
import com.tordabex.utils.ToastHelper;
import com.location.appyincang64.R;

public class FeedbackAddAppDialog extends BaseDialog implements View.OnClickListener, TextWatcher {

    private TextView doneView;
    private EditText editText;
    private ImageView closeView;
    private OnAddAppListener listener;

    public FeedbackAddAppDialog(Activity activity) {
        super(activity);
    }

    public void setOnAddAppListener(OnAddAppListener listener) {
        this.listener = listener;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) { }

    @Override
    public void afterTextChanged(Editable s) {
        if (s.length() > 0) {
            // Past 15 characters, the character just before the cursor is removed: typing a 16th
            // at the end puts the cursor at 16 and deletes range 15 to 16. Editing s re-enters
            // afterTextChanged, so the check runs again on the shortened text.
            if (s.length() > 15) {
                s.delete(editText.getSelectionStart() - 1, editText.getSelectionEnd());
                ToastHelper.showShort("超过长度限制");
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_done:
                // On empty input the method returns before dismiss, so the dialog stays open for
                // the user to correct it.
                if (editText.getText().toString().isEmpty()) {
                    ToastHelper.showShort("请应用名称不能为空");
                    return;
                }
                if (listener != null) {
                    listener.onAddApp(editText.getText().toString());
                }
                dismiss();
                break;
            default:
                dismiss();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_feedback_add_app);
        editText = findViewById(R.id.et_input);
        editText.addTextChangedListener(this);

        doneView = findViewById(R.id.tv_done);
        doneView.setOnClickListener(this);
        closeView = findViewById(R.id.iv_close);
        closeView.setOnClickListener(this);
    }

    public interface OnAddAppListener {
        void onAddApp(String appName);
    }
}
