/*
 * Shows one media item taken from the fragment arguments under "media_item": a picture is drawn by
 * Glide, while a video plays through a MediaPlayer onto a SurfaceView with a play toggle and a
 * seek bar. For a video, initView creates the player, registers the surface callback, starts
 * asynchronous preparation and loads a cover image that stays until rendering starts. The player,
 * the progress Timer and the tracking flag are shared by the callbacks. Playback pauses and the
 * timer stops in onPause and when the page becomes invisible, and the player is released in
 * onDestroy.
 */
package com.tordabex.home;

import android.media.MediaPlayer;
import android.net.Uri;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.SeekBar;

import com.tordabex.base.NewBaseFragment;
import com.tordabex.databinding.FragmentMediaPreviewBinding;
import com.tordabex.home.Utils.DensityUtil;
import com.tordabex.home.bean.MediaFileItem;
import com.tordabex.utils.ToastHelper;
import com.blankj.utilcode.util.ScreenUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.location.appyincang64.R;

import java.io.File;
import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

public class MediaPreviewFragment extends NewBaseFragment<FragmentMediaPreviewBinding> {
    private MediaPlayer mediaPlayer;
    /**
     * A new Timer is created each time playback starts, because a cancelled Timer cannot schedule
     * again.
     */
    private Timer progressTimer;
    /**
     * True while the user drags the seek bar, so the timer task does not move the thumb under the
     * finger.
     */
    private boolean tracking;
    private MediaFileItem mediaItem;

    @Override
    protected FragmentMediaPreviewBinding createBinding() {
        return FragmentMediaPreviewBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void initView() {
        if (getArguments() != null && getArguments().getSerializable("media_item") != null) {
            mediaItem = (MediaFileItem) getArguments().getSerializable("media_item");
        }
        // With no item in the arguments, initView returns before touching any view.
        if (mediaItem == null) {
            return;
        }
        // For a video this image is the cover: it hides only when the info listener sees
        // MEDIA_INFO_VIDEO_RENDERING_START.
        binding.ivPic.setVisibility(View.VISIBLE);
        bindSelectButton(mediaItem);
        // 类型1为视频
        if (mediaItem.getType() == 1) {
            setViewsVisibility(View.VISIBLE, binding.svPlayer, binding.iconPlay, binding.progress);
            initMediaPlayer();
            initSurface();
            try {
                mediaPlayer.setDataSource(getContext(), Uri.parse(mediaItem.getAbsolutePath()));
                // This returns at once. The prepared callback later registers the info listener
                // that hides the cover.
                mediaPlayer.prepareAsync();
                String thumbPath = mediaItem.getThumbPath();
                // The thumbnail is used only if its path is non-empty and the file exists.
                // Otherwise Glide decodes an image from the video file itself.
                if (thumbPath != null && !thumbPath.isEmpty() && new File(thumbPath).exists()) {
                    Log.d(className, "Loading video thumbnail from: " + thumbPath);
                    Glide.with(getContext())
                            .load(Uri.fromFile(new File(thumbPath)))
                            .format(DecodeFormat.PREFER_RGB_565)
                            .into(binding.ivPic);
                } else {
                    Log.d(className, "Loading video first frame from video file: " + mediaItem.getAbsolutePath());
                    Glide.with(getContext())
                            .load(Uri.fromFile(new File(mediaItem.getAbsolutePath())))
                            .format(DecodeFormat.PREFER_RGB_565)
                            .into(binding.ivPic);
                }
                binding.iconPlay.setOnClickListener(this::onPlayClick);
                // Seek bar progress is passed to seekTo and set from getCurrentPosition, so it is
                // in player positions, in milliseconds.
                initSeekBar(mediaItem.getDuration());
            } catch (IOException e) {
                // If the data source fails, the play click and seek bar are never wired, so only
                // the cover and a toast are shown.
                Log.e(className, "initMediaPlayer e.getMessage: " + e.getMessage());
                ToastHelper.showShort(getContext().getString(R.string.This_video_format));
            }

        } else {
            Glide.with(getContext()).load(Uri.fromFile(new File(mediaItem.getAbsolutePath()))).format(DecodeFormat.PREFER_RGB_565).into(binding.ivPic);
            setViewsVisibility(View.GONE, binding.svPlayer, binding.iconPlay, binding.progress);
        }
    }

    // 按屏幕宽度减去86dp设置SurfaceView宽度，高度按视频宽高比计算，内容不变形
    private void updateVideoLayout() {
        int videoWidth = mediaPlayer.getVideoWidth();
        int videoHeight = mediaPlayer.getVideoHeight();
        // The width is 0 while the size is unknown. Returning here avoids dividing by zero.
        if (videoWidth <= 0) {
            return;
        }

        int screenWidth = ScreenUtils.getScreenWidth() - DensityUtil.dp2px(getContext(), 86.0F);
        int surfaceViewWidth = screenWidth;
        // Example: a screen 1080 px wide with 86 dp at density 3 (258 px) gives a width of 822. A
        // 1920x1080 video then gives a height of 1080*822/1920 = 462 after integer division.
        int surfaceViewHeight = videoHeight * surfaceViewWidth / videoWidth;
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(surfaceViewWidth, surfaceViewHeight);
        binding.svPlayer.setLayoutParams(layoutParams);
    }

    private void initMediaPlayer() {
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnVideoSizeChangedListener((mp, width, height) -> {
            updateVideoLayout();
        });
        // The player is stopped and prepared again so it can restart. The icon is reset, and 100
        // ms later the task cancels its own timer and zeroes the bar.
        mediaPlayer.setOnCompletionListener(mp -> {
            mediaPlayer.stop();
            mediaPlayer.prepareAsync();
            binding.iconPlay.setSelected(false);
            progressTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    stopProgressTimer();
                    binding.progress.setProgress(0);
                }
            }, 100);
        });

        mediaPlayer.setOnPreparedListener(mp -> {
            mediaPlayer.setOnInfoListener((mp1, what, extra) -> {
                if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                    binding.ivPic.setVisibility(View.GONE);
                }
                return true;
            });
        });
    }

    /**
     * onProgressChanged does nothing. The player seeks only when the drag ends, in
     * onStopTrackingTouch.
     */
    private void initSeekBar(int duration) {
        binding.progress.setMax(duration);
        binding.progress.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                tracking = true;
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                tracking = false;
                mediaPlayer.seekTo(seekBar.getProgress());
            }
        });
    }

    private void bindSelectButton(MediaFileItem item) {
        binding.ivCheck.setSelected(item.isSelect());
        binding.ivCheck.setOnClickListener(v -> onSelectClick(item, v));
    }

    private void initSurface() {
        binding.svPlayer.setZOrderOnTop(false);
        binding.svPlayer.getHolder().setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        binding.svPlayer.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                // The surface can appear after initView, so the display is attached here. A player
                // is created first if the field is null.
                if (mediaPlayer == null) {
                    initMediaPlayer();
                }
                mediaPlayer.setDisplay(holder);
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {

            }
        });
    }

    /**
     * Flips the selection on the shared item object and reports it to the host. The cast requires
     * the host to be MediaPreviewActivity.
     */
    private void onSelectClick(MediaFileItem item, View v) {
        item.setSelect(!item.isSelect());
        binding.ivCheck.setSelected(item.isSelect());
        ((MediaPreviewActivity) getActivity()).onItemSelected(item);
    }

    private void onPlayClick(View v) {
        togglePlayback();
    }

    private void togglePlayback() {
        if (mediaPlayer == null) {
            return;
        }
        // The icon's selected state records whether the user wants playback. It is flipped first,
        // and the branch below then follows it.
        binding.iconPlay.setSelected(!binding.iconPlay.isSelected());
        if (binding.iconPlay.isSelected()) {
            if (!mediaPlayer.isPlaying()) {
                progressTimer = new Timer();
                mediaPlayer.start();
                int duration = mediaPlayer.getDuration();
                progressTimer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        // This runs every 10 ms on the Timer's own thread.
                        if (!tracking) {
                            int progress = mediaPlayer.getCurrentPosition();
                            // A reported position of 0 is drawn as the full duration, e.g. 15000
                            // of 15000, instead of an empty bar.
                            progress = progress == 0 ? duration : progress;
                            binding.progress.setProgress(progress);
                        }
                    }
                }, 0, 10);
            }
        } else {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
            }
            stopProgressTimer();
        }
    }

    private void setViewsVisibility(int visibility, View... views) {
        // With no views passed, nothing changes.
        if (views == null || views.length <= 0) {
            return;
        }
        for (View v : views) {
            v.setVisibility(visibility);
        }
    }

    private void stopProgressTimer() {
        if (progressTimer != null) {
            // The field keeps the cancelled Timer. togglePlayback replaces it before scheduling
            // again.
            progressTimer.cancel();
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                // The player is stopped only if it is playing, then reset and released. Setting it
                // to null makes the null checks elsewhere skip it.
                mediaPlayer.stop();
            }
            mediaPlayer.reset();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        stopProgressTimer();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
        // The icon is cleared so the next tap toggles back to play.
        binding.iconPlay.setSelected(false);
        stopProgressTimer();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (!isVisibleToUser) {
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
            }
            // This hint can arrive before the view is bound, so the binding is checked first.
            if (binding != null && binding.iconPlay != null) {
                binding.iconPlay.setSelected(false);
            }
            stopProgressTimer();
        }
    }
}
