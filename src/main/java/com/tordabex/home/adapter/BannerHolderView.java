/*
 * Like state lives in LocalStorageManager as a boolean under the answer's user id, the same key
 * AnswerAdapter reads and writes. The liked field mirrors that value for the click handler. The
 * text view fields are filled in createView, so UpdateUI must run after it on the same holder.
 */
package com.tordabex.home.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.tordabex.home.bean.AnswerBean;
import com.tordabex.home.shelter.util.LocalStorageManager;
import com.bigkoo.convenientbanner.holder.Holder;
import com.location.appyincang64.R;

/**
 * Banner page for one answer. createView inflates the view and caches its text views; UpdateUI
 * binds the data and the like toggle.
 */
public class BannerHolderView implements Holder<AnswerBean> {
    TextView idTextView;
    TextView timeTextView;
    TextView likeTextView;
    TextView contentTextView;
    /**
     * Boxed and null until updateLikeState first runs. UpdateUI runs that before any click can
     * reach the handler.
     */
    private Boolean liked;

    @Override
    public View createView(Context context) {
        // With a null parent, the root's layout_ attributes from the XML are not applied.
        View view = LayoutInflater.from(context).inflate(R.layout.quiz_module_item, null);

        idTextView = (TextView) view.findViewById(R.id.id_tv);
        timeTextView = (TextView) view.findViewById(R.id.time_tv);
        likeTextView = (TextView) view.findViewById(R.id.like_tv);
        contentTextView = (TextView) view.findViewById(R.id.content_tv);
        return view;
    }


    @Override
    public void UpdateUI(Context context, int position, final AnswerBean data) {
        idTextView.setText(data.getUserId());
        timeTextView.setText(data.getTime());
        contentTextView.setText(data.getContent());
        likeTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips the stored value, then redraws from storage rather than from this field.
                if (liked) {
                    LocalStorageManager.getInstance().putBoolean(data.getUserId(), false);
                } else {
                    LocalStorageManager.getInstance().putBoolean(data.getUserId(), true);
                }
                updateLikeState(data, context);
            }
        });
        // Also sets liked, which the click handler reads.
        updateLikeState(data, context);
    }

    private void updateLikeState(AnswerBean data, Context context) {
        Drawable drawable;
        // With likes "12", a liked answer shows 13 in red with the likes icon, and an unliked one
        // shows 12 in dark grey.
        if (LocalStorageManager.getInstance().getBoolean(data.getUserId(), false)) {
            drawable = context.getDrawable(R.drawable.likes);
            liked = true;
            likeTextView.setText("" + (Integer.parseInt(data.getLikes()) + 1));
            likeTextView.setTextColor(Color.parseColor("#F65B5F"));
        } else {
            likeTextView.setText("" + Integer.parseInt(data.getLikes()));
            drawable = context.getDrawable(R.drawable.un_like);
            liked = false;
            likeTextView.setTextColor(Color.parseColor("#252525"));
        }
        likeTextView.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);

    }


}
