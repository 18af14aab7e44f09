/*
 * Binds answer rows with a like toggle. The toggle's state is a boolean in LocalStorageManager
 * keyed by the answer's user id, default false. The row shows either like_tv with the stored count
 * or unlike_tv with one less. Each tap writes the flipped boolean and swaps which of the two views
 * is visible. getLikes() must parse as an int.
 */
package com.tordabex.home.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.tordabex.home.bean.AnswerBean;
import com.tordabex.home.shelter.util.LocalStorageManager;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.location.appyincang64.R;

public class AnswerAdapter extends BaseQuickAdapter<AnswerBean, BaseViewHolder> {

    public AnswerAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder baseViewHolder, AnswerBean answerBean) {

        TextView id_tv = baseViewHolder.getView(R.id.id_tv);
        TextView time_tv = baseViewHolder.getView(R.id.time_tv);
        TextView like_tv = baseViewHolder.getView(R.id.like_tv);
        TextView unlike_tv = baseViewHolder.getView(R.id.unlike_tv);
        TextView content_tv = baseViewHolder.getView(R.id.content_tv);

        id_tv.setText(answerBean.getUserId());
        time_tv.setText(answerBean.getTime());
        // Because the key is the user id, answers by the same user share one like state. With
        // likes "12", a liked row shows 12 and an unliked row shows 11.
        if (LocalStorageManager.getInstance().getBoolean(answerBean.getUserId(), false)) {
            like_tv.setText(answerBean.getLikes());
            like_tv.setVisibility(View.VISIBLE);
            unlike_tv.setVisibility(View.INVISIBLE);
        } else {
            like_tv.setVisibility(View.INVISIBLE);
            unlike_tv.setVisibility(View.VISIBLE);
            // Parsed on every bind, so a non-numeric like count throws here.
            unlike_tv.setText(Integer.parseInt(answerBean.getLikes()) - 1 + "");
        }
        content_tv.setText(answerBean.getContent());
        like_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the liked count clears the stored flag and shows the lower count.
                LocalStorageManager.getInstance().putBoolean(answerBean.getUserId(), false);
                like_tv.setVisibility(View.INVISIBLE);
                unlike_tv.setVisibility(View.VISIBLE);
                unlike_tv.setText((Integer.parseInt(answerBean.getLikes()) - 1) + "");
            }
        });
        unlike_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the lower count stores true and shows the full count again.
                LocalStorageManager.getInstance().putBoolean(answerBean.getUserId(), true);
                like_tv.setText(answerBean.getLikes());
                like_tv.setVisibility(View.VISIBLE);
                unlike_tv.setVisibility(View.INVISIBLE);
            }
        });
    }
}
