/*
 * A full-screen dialog with one acknowledgment button. Tapping it calls the optional
 * AlertOnClick.onConfirm and then dismisses the dialog.
 */
package com.tordabex.home;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.tordabex.base.BaseDialog;
import com.location.appyincang64.R;

public class PermissonDialog extends BaseDialog implements View.OnClickListener{

    private AlertOnClick clickListener;
    private ImageView knowAboutItView;

    @Override
    public void onClick(View v) {
        // Only the know_about_it button reacts; the listener may be null, and the dialog is
        // dismissed either way.
        if (v.getId() == R.id.know_about_it) {
            if (clickListener != null) {
                clickListener.onConfirm();
            }
            dismiss();
        }

    }

    /**
     * 单击按钮
     */
    public interface AlertOnClick {
        void onConfirm();

    }

    protected PermissonDialog() {
        super(null);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.permission_dialog_layout);

        Window window = this.getWindow();
        // Removing the decor padding and setting both sizes to MATCH_PARENT lets the layout fill
        // the whole screen.
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams layoutParams = window.getAttributes();

        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(layoutParams);

        knowAboutItView = findViewById(R.id.know_about_it);

        // Touches outside do not close the dialog, so the button is the intended way out.
        setCanceledOnTouchOutside(false);

        knowAboutItView.setOnClickListener(this);

    }

    @Override
    public void show() {
        super.show();
    }

}
