/*
 * Shows a thumbnail for each media file, with a play icon on anything that is not an image.
 * FileUtils.isImageFile decides from the absolute path, and every other file takes the video
 * branch. Thumbnails are loaded through Glide using the adapter's mContext.
 */
package com.tordabex.home.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.tordabex.home.fileselector.utils.FileUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.location.appyincang64.R;

import java.io.File;

/**
 * 媒体文件错误列表
 *
 */
public class RecoverMediaErrorAdapter extends BaseQuickAdapter<File, BaseViewHolder> {

    public RecoverMediaErrorAdapter() {
        super(R.layout.layout_item_import_media_error, null);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, File item) {

        ImageView iv_pic = helper.getView(R.id.iv_pic);
        ImageView iv_play = helper.getView(R.id.iv_play);

        if (FileUtils.isImageFile(item.getAbsolutePath())) {
            // PREFER_RGB_565 asks for 2 bytes per pixel instead of the 4 used by ARGB_8888,
            // halving thumbnail memory at the cost of color depth and transparency. For example, a
            // 400 by 400 thumbnail takes about 320 KB instead of 640 KB.
            Glide.with(mContext)
                    .load(item)
                    .format(DecodeFormat.PREFER_RGB_565)
                    .into(iv_pic);
            // The play icon's visibility is set in both branches, so a recycled row never keeps
            // the icon state of the file it showed before.
            iv_play.setVisibility(View.GONE);
        } else {
            // Video: show the first frame with a play icon
            Glide.with(mContext)
                    .setDefaultRequestOptions(new RequestOptions().frame(0L))
                    .load(item)
                    .format(DecodeFormat.PREFER_RGB_565)
                    .into(iv_pic);
            iv_play.setVisibility(View.VISIBLE);
        }
    }
}
