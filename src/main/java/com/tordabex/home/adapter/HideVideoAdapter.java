/*
 * Shows video cells, each with a cover frame taken from the video file and a duration label. A tap
 * on any cell calls the single HideVideoListener without a position. HideItemDecoration spaces
 * cells by 5 pixels on the left and bottom.
 */
package com.tordabex.home.adapter;

import android.graphics.Rect;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tordabex.home.bean.HideVideoBean;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.location.appyincang64.R;

public class HideVideoAdapter extends BaseQuickAdapter<HideVideoBean, BaseViewHolder> {
    private HideVideoListener listener;

    private void onVideoClick(View view) {
        // Goes straight to the listener, so setOnItemClickListener must be called before the first
        // cell is tapped.
        listener.onClick();
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, HideVideoBean item) {
        ImageView videoCoverImg = holder.getView(R.id.show_photo_view);
        TextView videoDurationTxt = holder.getView(R.id.video_duration);
        // Treats the duration as seconds and prints hours:minutes:seconds. For example, 3725 gives
        // 3725 / 3600 = 1, 3725 % 3600 = 125, 125 / 60 = 2 and 125 % 60 = 5, shown as 01:02:05.
        // Hours above 99 print with more digits.
        videoDurationTxt.setText(String.format("%02d:%02d:%02d",
                item.getDuration() / 3600L,
                item.getDuration() % 3600L / 60L,
                item.getDuration() % 3600L % 60L));
        // frame(0) makes Glide take the frame at time zero as the cover, center-cropped to fill
        // the cell.
        Glide.with(mContext).load(item.getVideoFile())
                .apply(new RequestOptions().frame(0L).centerCrop()).into(videoCoverImg);
        holder.itemView.setOnClickListener(this::onVideoClick);
    }

    public HideVideoAdapter(int layoutResId) {
        super(layoutResId);
    }

    public void setOnItemClickListener(HideVideoListener listener) {
        this.listener = listener;
    }

    public static class HideItemDecoration extends RecyclerView.ItemDecoration {
        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            outRect.left = 5;
            outRect.bottom = 5;
        }
    }

    public interface HideVideoListener {
        void onClick();
    }
}
