/*
 * Shows photos in a grid, loading each item's bitmap through Glide. A tap on any photo calls the
 * single HidePhotoListener without saying which photo was tapped. HideItemDecoration adds 5 pixels
 * of space to the left and bottom of each cell.
 */
package com.tordabex.home.adapter;

import android.graphics.Rect;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tordabex.home.bean.HidePhotoBean;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.location.appyincang64.R;

public class HidePhotoAdapter extends BaseQuickAdapter<HidePhotoBean, BaseViewHolder> {
    private HidePhotoListener listener;

    private void onPhotoClick(View view){
        // The tap goes straight to the listener, so setOnItemClickListener must be called before
        // the first photo is tapped.
        listener.onClick();
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, HidePhotoBean item) {
        ImageView imageView = holder.getView(R.id.show_photo_view);
        Glide.with(mContext).load(item.getBitmap()).into(imageView);
        imageView.setOnClickListener(this::onPhotoClick);
    }

    public HidePhotoAdapter(int layoutResId) {
        super(layoutResId);
    }

    public void setOnItemClickListener(HidePhotoListener listener) {
        this.listener = listener;
    }

    public static class HideItemDecoration extends RecyclerView.ItemDecoration {
        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            // These offsets are raw pixels, so the gap looks smaller on denser screens.
            outRect.left = 5;
            outRect.bottom = 5;
        }
    }

    public interface HidePhotoListener {
        void onClick();
    }
}
