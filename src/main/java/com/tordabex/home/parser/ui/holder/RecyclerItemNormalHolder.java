/*
 * Binds one VideoEntity to a list row. It shows the file name, makes the action view share the
 * file through a FileProvider URI, and configures the GSY player to play the file's path. A single
 * GSYVideoOptionBuilder per holder is reused on every bind. The row hides the player's title and
 * back button, and the fullscreen button goes through enterFullscreen to startWindowFullscreen,
 * which sets the title from the entry callback.
 */
package com.tordabex.home.parser.ui.holder;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.tordabex.home.parser.entity.VideoEntity;
import com.tordabex.home.parser.ui.widget.SampleCoverVideo;
import com.location.appyincang64.R;
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

public class RecyclerItemNormalHolder extends RecyclerItemBaseHolder {

    protected Context context;

    SampleCoverVideo videoPlayer;

    TextView nameView;

    TextView actionView;

    ImageView imageView;

    /**
     * Reused by every bind, so each bind overwrites the previous row's options before build
     * applies them to videoPlayer.
     */
    GSYVideoOptionBuilder optionBuilder;

    public RecyclerItemNormalHolder(Context context, View itemView) {
        super(itemView);
        this.context = context;
        videoPlayer = itemView.findViewById(R.id.video_item_player);
        nameView = itemView.findViewById(R.id.media_name);
        actionView = itemView.findViewById(R.id.media_action);
        imageView = new ImageView(context);
        optionBuilder = new GSYVideoOptionBuilder();
    }

    private void shareEntity(VideoEntity entity, String name, View view) {
        try {
            //由文件得到uri
            Intent shareIntent = new Intent();
            shareIntent.setAction(Intent.ACTION_SEND);//有分享功能的意思
            shareIntent.setType("image/*");
            // The authority is the package name plus .ess.file.provider and must match a declared
            // FileProvider. Otherwise getUriForFile throws and the catch below runs.
            Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".ess.file.provider", entity.file);
            shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
            context.startActivity(Intent.createChooser(shareIntent, name));
        } catch (Throwable e) {
            Toast.makeText(context, context.getString(R.string.share_failed), Toast.LENGTH_LONG).show();
        }
    }

    private void startFullscreen(StandardGSYVideoPlayer videoPlayer) {
        //第一个true是否需要隐藏actionbar，第二个true是否需要隐藏statusbar
        videoPlayer.startWindowFullscreen(context, true, true);
    }

    /**
     * position is given to the player together with a fixed play tag, which together identify
     * which row's player is active.
     */
    public void bind(final int position, VideoEntity entity) {
        final String name = entity.file.getName();
        nameView.setText(name);
        actionView.setOnClickListener(view -> shareEntity(entity, name, view));
        // Touch gestures in the row are off and caching while playing is off. Fullscreen locks to
        // landscape with automatic rotation and a lock control.
        optionBuilder.setIsTouchWiget(false)
                .setUrl(entity.file.getAbsolutePath())
                .setVideoTitle(name)
                .setCacheWithPlay(false)
                .setRotateViewAuto(true)
                .setLockLand(true)
                .setPlayTag("RecyclerView2List")
                .setShowFullAnimation(true)
                .setNeedLockFull(true)
                .setPlayPosition(position)
                .setVideoAllCallBack(new GSYSampleCallBack() {
                    @Override
                    public void onEnterFullscreen(String url, Object... objects) {
                        super.onEnterFullscreen(url, objects);
                        // Takes the first extra callback argument, cast to String, as the
                        // fullscreen title, because the row's own title view is hidden.
                        videoPlayer.getCurrentPlayer().getTitleTextView().setText((String) objects[0]);
                    }

                    @Override
                    public void onPrepared(String url, Object... objects) {
                        super.onPrepared(url, objects);
                    }

                    @Override
                    public void onQuitFullscreen(String url, Object... objects) {
                        super.onQuitFullscreen(url, objects);
                    }
                }).build(videoPlayer);
        // Hidden for the inline row. The fullscreen player gets its title in onEnterFullscreen
        // instead.
        videoPlayer.getTitleTextView().setVisibility(View.GONE);
        videoPlayer.getBackButton().setVisibility(View.GONE);
        // Replaces the button's handler so fullscreen opens through startFullscreen, which hides
        // both the action bar and the status bar.
        videoPlayer.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                enterFullscreen(RecyclerItemNormalHolder.this, videoPlayer);
            }
        });
    }

    static void enterFullscreen(RecyclerItemNormalHolder holder, StandardGSYVideoPlayer videoPlayer) {
        holder.startFullscreen(videoPlayer);
    }

}
