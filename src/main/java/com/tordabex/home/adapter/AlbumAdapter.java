/*
 * Binds album grid cells of three kinds. Tutorial and add tiles show an icon and text. Demo items
 * load a bundled image. Real items load a file from disk. The first branch that matches decides
 * which of the two child layouts is visible and how the mask, play icon and demo indicator are
 * set. Real files are split by path into images and, for every other file, video thumbnails.
 */
package com.tordabex.home.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;

import com.tordabex.home.bean.HomeItemBean;
import com.tordabex.home.fileselector.utils.FileUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.location.appyincang64.R;

import java.io.File;

public class AlbumAdapter extends BaseQuickAdapter<HomeItemBean, BaseViewHolder> {

    public AlbumAdapter() {
        super(R.layout.layout_item_album);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, HomeItemBean item) {
        LinearLayout llNonAlbumItem = helper.getView(R.id.ll_non_album_item);
        CardView cvAlbumItem = helper.getView(R.id.cv_album_item);
        ImageView ivAlbume = helper.getView(R.id.iv_album);
        ImageView ivPlay = helper.getView(R.id.iv_play);
        ImageView ivEye = helper.getView(R.id.iv_eye);
        View vMask = helper.getView(R.id.v_mask);
        LinearLayout llDemoIndicator = helper.getView(R.id.ll_demo_indicator);

        // Tutorial and add tiles share one layout and differ only in background: white for
        // tutorial, blue for add.
        if (item.isTutorial() || item.isAdd()) {
            // 显示新手引导和添加项
            llNonAlbumItem.setVisibility(View.VISIBLE);
            cvAlbumItem.setVisibility(View.GONE);

            helper.setBackgroundRes(R.id.fl_non_album_item, item.isTutorial() ?
                    R.drawable.app_item_white_bg : R.drawable.app_item_blue_bg);
            helper.setImageResource(R.id.iv_icon, item.getImg());
            helper.setText(R.id.tv_desc, item.getDesc());
        } else if (item.isDemo()) {
            // 显示Demo图片或视频
            llNonAlbumItem.setVisibility(View.GONE);
            cvAlbumItem.setVisibility(View.VISIBLE);

            // 加载Demo图片
            Glide.with(mContext)
                    .load(item.getDemoResId())
                    .format(DecodeFormat.PREFER_RGB_565)
                    .into(ivAlbume);

            // 根据文件类型设置显示
            ivPlay.setVisibility(item.isDemoVideo() ? View.VISIBLE : View.GONE);

            // Demo images and demo videos both show the mask and the demo indicator; only the play
            // icon differs.
            if (item.isDemoVideo()) {
                // 视频类型
                vMask.setVisibility(View.VISIBLE);
                llDemoIndicator.setVisibility(View.VISIBLE);
            } else {
                vMask.setVisibility(View.VISIBLE);
                llDemoIndicator.setVisibility(View.VISIBLE);
            }
        } else {
            // 显示真实文件
            llNonAlbumItem.setVisibility(View.GONE);
            cvAlbumItem.setVisibility(View.VISIBLE);
            // Every album card shows the mask.
            vMask.setVisibility(View.VISIBLE);
            // Only demo items carry the demo indicator.
            llDemoIndicator.setVisibility(View.GONE);

            File file = item.getFile();
            if (file != null) {
                String path = file.getAbsolutePath();
                // The file type is chosen from its path. Any file that is not an image goes to the
                // video branch, where a frame(0L) request asks Glide for the frame at time zero as
                // the thumbnail. Both branches decode as RGB_565, which uses 2 bytes per pixel
                // with no alpha.
                if (FileUtils.isImageFile(path)) {
                    // 图片文件
                    Glide.with(mContext)
                            .load(file)
                            .format(DecodeFormat.PREFER_RGB_565)
                            .into(ivAlbume);
                    // Images carry no play overlay.
                    ivPlay.setVisibility(View.GONE);
                } else if (file != null) {
                    // 视频文件
                    Glide.with(mContext)
                            .setDefaultRequestOptions(new RequestOptions().frame(0L))
                            .load(file)
                            .format(DecodeFormat.PREFER_RGB_565)
                            .into(ivAlbume);
                    // The play overlay marks the cell as a video.
                    ivPlay.setVisibility(View.VISIBLE);
                }
            }
        }
    }
}
