/*
 * Pages through image files, one item per page, each loaded by Glide in RGB_565, which uses half
 * the memory per pixel of ARGB_8888. The list passed in is kept and edited in place by removeItem,
 * and a null argument is replaced with an empty list. getFile and removeItem ignore positions
 * outside the list.
 */
package com.tordabex.home.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.location.appyincang64.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ImagePagerAdapter extends RecyclerView.Adapter<ImagePagerAdapter.ImageViewHolder> {

    private List<File> files;


    /**
     * 构造函数，接收图片文件列表
     *
     * @param files 图片文件列表
     */
    public ImagePagerAdapter(List<File> files) {
        this.files = files == null ? new ArrayList<>() : files;
    }

    @Override
    public int getItemCount() {
        return files.size();
    }

    public File getFile(int position) {
        if (position >= 0 && position < files.size()) {
            return files.get(position);
        }
        // Out-of-range positions, including on an empty list, give null rather than throwing.
        return null;
    }

    /**
     * 绑定数据到ViewHolder
     *
     * @param holder   ViewHolder
     * @param position 位置
     */
    @Override
    public void onBindViewHolder(@NonNull ImageViewHolder holder, int position) {
        File videoFile = files.get(position);
        // 使用Glide加载图片
        Glide.with(holder.itemView.getContext())
                .load(videoFile)
                .format(DecodeFormat.PREFER_RGB_565)
                .into(holder.imageView);
    }

    /**
     * 创建ViewHolder
     *
     * @param parent   父容器
     * @param viewType 视图类型
     * @return 创建的ViewHolder
     */
    @NonNull
    @Override
    public ImageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_image_page, parent, false);
        return new ImageViewHolder(view);
    }

    /**
     * 图片项ViewHolder
     */
    static class ImageViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;

        ImageViewHolder(@NonNull View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.iv_page_image);
        }
    }

    /**
     * 删除指定位置的项
     *
     * @param position 要删除的项的位置
     */
    public void removeItem(int position) {
        if (position >= 0 && position < files.size()) {
            files.remove(position);
            notifyItemRemoved(position);
            // Later pages shift up after a removal, so they are rebound to refresh their
            // positions. For example, removing index 1 of 5 leaves 4 files and rebinds the 3 pages
            // from index 1.
            notifyItemRangeChanged(position, files.size() - position);
        }
    }

}
