package com.tordabex.home.dialog;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.location.appyincang64.R;

import per.goweii.anylayer.DialogLayer;

public class SubmitQuestionDialog extends DialogLayer {
    public DialogClick dialogClick;

    public SubmitQuestionDialog(Context context) {
        super(context);
        contentView(R.layout.dialog_submit_question);
    }

    @Override
    public void onAttach() {
        super.onAttach();
        EditText questionEt = (EditText) getView(R.id.question_et);
        TextView limitTv = (TextView) getView(R.id.limit_tv);
        questionEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Shows the current length over 200, so 37 characters read "37/200". This watcher
                // only displays the count.
                limitTv.setText(s.length() + "/200");
            }
        });
        getView(R.id.close_btn).setOnClickListener(v -> {
            // Hides the keyboard using the input's window token before dismiss() runs.
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(questionEt.getWindowToken(), 0);
            dismiss();
        });
        getView(R.id.sub_btn).setOnClickListener(v -> {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(questionEt.getWindowToken(), 0);
            // Submit does not call dismiss(), so the dialog stays open for the handler to close. The
            // raw, untrimmed text is passed and may be empty, and dialogClick must be set first.
            dialogClick.onSubmit(questionEt.getText().toString());
        });
    }

    public void setDialogClick(DialogClick dialogClick) {
        this.dialogClick = dialogClick;
    }

    public interface DialogClick {
        void onSubmit(String text);
    }
}
