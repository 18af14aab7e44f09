/*
 * Draws keypad keys from strings, and each key reports its text to one OnItemClick listener when
 * tapped. The "5" key is white on the accent color, "x" is the accent color on white, and every
 * other key is black on white.
 */
package com.tordabex.home.adapter;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.location.appyincang64.R;

public class InputWordAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    private OnItemClick listener;

    public InputWordAdapter(int layoutResId) {
        super(layoutResId);
    }

    private void onWordClick(String str, View v) {
        // Goes straight to the listener, so setOnItemClick must be called before the first key is
        // tapped.
        listener.onClick(str);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, String item) {
        // The key's string is captured on each bind, so a reused cell reports the key it currently
        // shows.
        helper.itemView.setOnClickListener(v -> onWordClick(item, v));
        TextView textView = (TextView) helper.getView(R.id.key_text);
        textView.setText(item);
        if (item.equals("5")) {
            textView.setTextColor(Color.WHITE);
            helper.itemView.setBackgroundColor(Color.parseColor("#FF5C80FF"));
        } else if (item.equals("x")) {
            textView.setTextColor(Color.parseColor("#FF5C80FF"));
            helper.itemView.setBackgroundColor(Color.WHITE);
        } else {
            // Text and background colors are set in every branch, so a reused cell never keeps an
            // earlier key's look.
            textView.setTextColor(Color.BLACK);
            helper.itemView.setBackgroundColor(Color.WHITE);
        }
    }

    public void setOnItemClick(OnItemClick itemClick) {
        this.listener = itemClick;
    }

    public interface OnItemClick {
        void onClick(String str);
    }
}
