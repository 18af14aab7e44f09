/*
 * Binds each MediaFileItem to a media grid cell and forwards taps to an OnPictureSelectCallback.
 * Demo items show a bundled drawable with a badge and a fixed checked box, and they ignore taps.
 * Other items load their file path through Glide. They tint the picture when selected and show a
 * video icon for type 1. Selection lives on each item: toggleSelect flips the flag, reports the
 * item and then rebinds only that row.
 */
package com.tordabex.home.adapter;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.tordabex.home.bean.MediaFileItem;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.location.appyincang64.R;

public class MediaAdapter extends BaseQuickAdapter<MediaFileItem, BaseViewHolder> {
    
    /**
     * May be null; when it is, neither the checkbox nor a cell tap has any effect.
     */
    private OnPictureSelectCallback callback;

    public MediaAdapter(OnPictureSelectCallback callback) {
        super(R.layout.layout_item_media, null);
        this.callback = callback;
    }

    /**
     * The flip happens only when a callback exists, so without one selection never changes.
     * notifyItemChanged re-runs convert for this row so the checkbox and tint match the new flag.
     */
    public void toggleSelect(MediaFileItem item, int position) {
        if (callback != null) {
            item.setSelect(!item.isSelect());
            callback.onSelectChanged(item);
            notifyItemChanged(position);
        }
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, MediaFileItem item) {
        // Read once per bind and captured by both click listeners below; it is the position passed
        // to toggleSelect and onPictureClicked.
        int position = helper.getAdapterPosition();
        final ImageView checkbox = helper.getView(R.id.checkbox);
        final ImageView iconVideo = helper.getView(R.id.icon_video);
        ImageView picture = helper.getView(R.id.picture);
        View vDemoMask = helper.getView(R.id.v_demo_mask);
        TextView tvDemoBadge = helper.getView(R.id.tv_demo_badge);

        // ========== Demo 数据特殊处理 ===========
        if (item.isDemo()) {
            // 加载本地 drawable 资源
            Glide.with(mContext)
                    .load(item.getDemoResId())
                    .format(DecodeFormat.PREFER_RGB_565)
                    .into(picture);
            // 遮罩层不显示
            vDemoMask.setVisibility(View.GONE);
            tvDemoBadge.setVisibility(View.VISIBLE);
            // Demo cells always show a checked box, whatever the item's own select flag says.
            checkbox.setSelected(true);
            picture.setColorFilter(Color.TRANSPARENT);
            // 隐藏视频图标
            iconVideo.setVisibility(View.GONE);
            // Holders are reused, so listeners and clickability must be cleared here. Otherwise a
            // demo cell would keep the handlers of the normal item it last showed.
            checkbox.setOnClickListener(null);
            checkbox.setClickable(false);
            helper.itemView.setOnClickListener(null);
            helper.itemView.setClickable(false);
            return;
        }

        // ===== 普通数据 =====
        // 每次convert都重置Demo相关View的状态，防止复用问题
        vDemoMask.setVisibility(View.GONE);
        // Undoes the badge and the disabled clicks that a demo bind may have left on this reused
        // holder.
        tvDemoBadge.setVisibility(View.GONE);
        checkbox.setClickable(true);
        helper.itemView.setClickable(true);
        Glide.with(mContext).load(item.getAbsolutePath())
            .format(DecodeFormat.PREFER_RGB_565)
            .into(picture);
        // 显示选择按钮
        checkbox.setSelected(item.isSelect());
        // 设置选中效果（仅普通数据）
        picture.setColorFilter(item.isSelect() ? Color.parseColor("#3B3778EE") : Color.TRANSPARENT);
        
        // 设置选择按钮点击事件
        checkbox.setOnClickListener((v)->{
            onCheckClick(item, position, v);
        });
        
        // 根据文件类型显示视频图标
        if (item.getType() == 1) {
            // Type 1 shows the video icon; every other type value hides it.
            iconVideo.setVisibility(View.VISIBLE);
        } else {
            iconVideo.setVisibility(View.GONE);
        }

        helper.itemView.setOnClickListener((view -> {
            onItemClick(position, item, view);
        }));
    }

    /**
     * Checkbox taps only toggle selection; the view argument is not used.
     */
    private void onCheckClick(MediaFileItem item, int adapterPosition, View view) {
        toggleSelect(item, adapterPosition);
    }

    private void onItemClick(int position, MediaFileItem item, View view) {
        if (callback!=null){
            callback.onPictureClicked(position, item);
        }
    }

    /**
     * Reports changes in selection and plain cell taps back to the owner of the list.
     */
    public interface OnPictureSelectCallback{

        /**
         * 图片选择回调
         * @param item 选择状态改变的文件
         */
        void onSelectChanged( MediaFileItem item);

        void onPictureClicked(int position, MediaFileItem item);
    }
}
