/*
 * Lets the user pick one of five stored interval values from radio buttons and saves the choice
 * under the "interval_password_key" key through DataHelper. onCreate turns the window into a
 * full-width sheet at the bottom of the screen, checks the button that matches the stored value,
 * then listens for a new choice. Each choice is written, the optional listener is told, and the
 * dialog closes, so one tap both saves and dismisses.
 */
package com.tordabex.home.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.tordabex.home.Utils.DataHelper;
import com.location.appyincang64.R;

/**
 * description：Dialog for selecting interval for password entry
 */
public class SetIntervalDialog extends Dialog {
    private OnSetIntervalDurationListener listener;
    private RadioGroup radioGroup;

    public SetIntervalDialog(@NonNull Activity context) {
        super(context, R.style.Progress_Dialog);
    }

    /**
     * Optional; when no listener is set, a choice is still saved and the dialog still closes.
     */
    public void setListener(OnSetIntervalDurationListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_set_interval);
        TextView cancel = findViewById(R.id.tv_cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        Window window = getWindow();
        // Zero decor padding plus MATCH_PARENT width lets the content reach both screen edges, and
        // gravity BOTTOM pins it to the bottom.
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.BOTTOM;
        window.setAttributes(lp);


        radioGroup = findViewById(R.id.radioGroup);
        RadioButton btnEveryTime;
        RadioButton btn_1;
        RadioButton btn_5;
        RadioButton btn_10;
        RadioButton btn_999;
        btn_1 = findViewById(R.id.btn_1);
        btn_5 = findViewById(R.id.btn_5);
        btn_10 = findViewById(R.id.btn_10);
        btn_999 = findViewById(R.id.btn_never);
        btnEveryTime = findViewById(R.id.btn_every_time);
        int value = DataHelper.getInt(getContext(), "interval_password_key");
        // Maps the stored value to its button: 1, 5 and 10 to their own buttons, -1 to every-time
        // and 999 to never. A value outside these five checks no button.
        switch (value) {
            case 1:
                btn_1.setChecked(true);
                break;
            case 5:
                btn_5.setChecked(true);
                break;
            case 10:
                btn_10.setChecked(true);
                break;
            case -1:
                btnEveryTime.setChecked(true);
                break;
            case 999:
                btn_999.setChecked(true);
                break;
        }
        // Registered after the initial setChecked, so restoring the stored choice does not save it
        // again or dismiss the dialog.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                RadioButton radioButton = findViewById(checkedId);
                radioGroup.indexOfChild(radioButton);
                // Reverses the mapping above; an id outside the five cases would store 0.
                int value = 0;
                switch (checkedId) {
                    case R.id.btn_1:
                        value = 1;
                        break;
                    case R.id.btn_5:
                        value = 5;
                        break;
                    case R.id.btn_10:
                        value = 10;
                        break;
                    case R.id.btn_every_time:
                        value = -1;
                        break;
                    case R.id.btn_never:
                        value = 999;
                        break;
                }
                // Saved before onDurationSet, so the listener reads the new value.
                DataHelper.putInt(getContext(), "interval_password_key", value);
                if (listener != null) {
                    listener.onDurationSet();
                }
                dismiss();
            }
        });
    }


    public interface OnSetIntervalDurationListener {
        void onDurationSet();

    }


}
