/*
 * Hides the soft keyboard by asking the system input method service to close whatever input is
 * shown for the given view's window.
 */
package com.tordabex.home.browser.unit;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class HelperUnit {

    /**
     * Hides the keyboard opened for the given field.
     */
    public static void hideSoftKeyboard(View view, Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // The window token ties the request to the window holding the view, and flag 0 hides
            // the keyboard without extra conditions.
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
