/*
 * Dialog whose show() refuses to open over a finishing activity and swallows failures from
 * showing.
 */
package com.tordabex.base;

import android.app.Activity;
import android.app.Dialog;

import androidx.annotation.NonNull;

import com.tordabex.utils.Helper;

public class BaseDialog extends Dialog {
    public BaseDialog( @NonNull Activity context, int themeResId) {
        super(context, themeResId);
    }

    public BaseDialog( @NonNull Activity context) {
        super(context);
    }

    @Override
    public void show() {

        // Any exception from the checks or from super.show() is printed and not rethrown, so
        // callers see no error and the dialog simply stays hidden.
        try {
            if (Helper.isNotNull(getContext())) {
                if (getContext() instanceof Activity) {
                    if (((Activity) getContext()).isFinishing()) return;
                }
            }
            super.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
