/*
 * Plain RecyclerView adapter that inflates list_video_item_normal rows and passes each position
 * and its VideoEntity to a RecyclerItemNormalHolder for binding.
 */
package com.tordabex.home.parser.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tordabex.home.parser.entity.VideoEntity;
import com.tordabex.home.parser.ui.holder.RecyclerItemNormalHolder;
import com.location.appyincang64.R;

import java.util.List;

public class RecyclerNormalAdapter extends RecyclerView.Adapter{

    /**
     * Kept by reference, so entries the caller adds later appear after a notify call.
     */
    private List<VideoEntity> videos;
    private Context context;

    public RecyclerNormalAdapter(Context context, List<VideoEntity> videos) {
        this.videos = videos;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return videos.size();
    }

    /**
     * Every holder comes from onCreateViewHolder, so the cast holds; the adapter is set before
     * bind so the holder can use it during binding.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((RecyclerItemNormalHolder)holder).setAdapter(this);
        ((RecyclerItemNormalHolder)holder).bind(position, videos.get(position));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The parent is passed only for layout parameters; the row is not attached to it here,
        // since RecyclerView attaches it itself.
        View itemView = LayoutInflater.from(context).inflate(R.layout.list_video_item_normal,
                parent, false);
        return new RecyclerItemNormalHolder(context, itemView);
    }

    @Override
    public int getItemViewType(int position) {
        // One view type for every row, so any holder can be reused at any position.
        return 1;
    }
}
