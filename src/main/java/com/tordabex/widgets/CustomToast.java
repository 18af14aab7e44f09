/*
 * Shows a short toast whose custom layout holds the given text, placed at the bottom center and
 * raised 72dp, using the context from AppUtils.
 */
package com.tordabex.widgets;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.tordabex.home.Utils.AppUtils;
import com.tordabex.home.Utils.DensityUtil;
import com.location.appyincang64.R;

public class CustomToast {
    public static void show(String text) {
        showWithDuration(text, Toast.LENGTH_SHORT);
    }

    private static void showWithDuration(String text, int duration) {
        Context context = AppUtils.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.layout_custom_toast, null);
        TextView tv = view.findViewById(R.id.tv_toast);
        tv.setText(text);
        Toast toast = new Toast(context);
        // The 72dp offset is converted to pixels, so the gap stays the same across screen
        // densities.
        toast.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, DensityUtil.dpToPx(context, 72f));
        toast.setDuration(duration);
        toast.setView(view);
        toast.show();
    }
}
