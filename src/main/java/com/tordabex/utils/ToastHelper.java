/*
 * Shows messages through one lazily created Toast that all callers share, so each message reuses
 * the same Toast object with new text, duration and position.
 */
package com.tordabex.utils;

import android.view.Gravity;
import android.widget.Toast;

import com.tordabex.AssistantApp;

public class ToastHelper {

    private static Toast toast;


    private static Toast getToast() {
        if(Helper.isNull(toast)) {
            synchronized (ToastHelper.class){
                if(Helper.isNull(toast)) {
                    toast = Toast.makeText(AssistantApp.getApp(), "", Toast.LENGTH_SHORT);
                }
            }
        }

        return toast;
    }


    public static void showLong(CharSequence text) {

        showToast(Toast.LENGTH_LONG, text);
    }

    public static void showResource(int resouceId){
        String text = ResourceHelper.getString2(resouceId);
        showToast(Toast.LENGTH_SHORT,text);
    }

    private static void showToast(int duration, CharSequence text) {
        try {
            Toast toast = getToast();

            if (Helper.isNotNull(toast)
                    && Helper.isNotEmpty(text.toString().replaceAll(" ", ""))) {
                toast.setText(text);
                toast.setDuration(duration);
                // Anchored at the bottom, 100 pixels above the edge.
                toast.setGravity(Gravity.BOTTOM, 0, 100);
                toast.show();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public static void showShort(CharSequence text) {

        showToast(Toast.LENGTH_SHORT, text);
    }
}
