/*
 * Plays one local video file passed in the launching intent, and offers recover-to-album, rename,
 * delete and a metadata info panel for it. initView calls loadMedia, which builds a MediaPlayer,
 * hooks it to the SurfaceView callbacks, prepares it synchronously, and only then wires the play,
 * seek and tap handlers. The player callbacks, the main-thread handler, a background Timer and the
 * lifecycle methods share playback state through fields such as savedPosition, resumeAfterPause
 * and seeking. onPause records the position and whether playback was running. onResume or
 * surfaceCreated restarts playback, and onDestroy releases the player.
 */
package com.tordabex.home;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.icu.util.Calendar;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.annotation.NonNull;

import com.tordabex.base.NewBaseActivity;
import com.tordabex.databinding.ActivityMediaVideoOperateBinding;
import com.tordabex.home.Utils.DensityUtil;
import com.tordabex.home.Utils.SaveUtils;
import com.tordabex.home.Utils.UserUtils;
import com.tordabex.home.dialog.DeleteDialog;
import com.tordabex.home.dialog.RecoverDialog;
import com.tordabex.home.dialog.SetUpRenameDialog;
import com.tordabex.home.event.MediaRefreshEvent;
import com.tordabex.home.fileselector.utils.FileUtils;
import com.tordabex.utils.ToastHelper;
import com.tordabex.widgets.CustomToast;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.gyf.immersionbar.ImmersionBar;
import com.location.appyincang64.R;

import java.io.File;
import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * Screen that plays and manages one video file; it routes toolbar clicks through onClick and
 * playback clicks through dedicated listeners.
 */
public class MediaVideoOperateActivity extends NewBaseActivity<ActivityMediaVideoOperateBinding> implements View.OnClickListener {
    /**
     * Read from the "media" extra; replaced by the new File after a successful rename, so later
     * info, recover and delete actions use the new path.
     */
    private File mediaFile;
    /**
     * Null until loadMedia runs and again after onDestroy, which is why most methods and callbacks
     * check it first.
     */
    private MediaPlayer player;
    /**
     * Runs on its own background thread; startProgressTimer cancels any previous instance, so at
     * most one is active at a time.
     */
    private Timer progressTimer;

    /**
     * Set to true by hideControls and to false by showControls, so in the code a true value means
     * the controls are currently hidden.
     */
    private boolean controlsVisible = false;
    /**
     * True while the user drags the seek bar, so the progress timer stops moving the thumb under
     * the finger.
     */
    private boolean seeking = false;
    /**
     * Tracks whether the info panel is open, so the info button can alternate between open and
     * close.
     */
    private boolean infoShown = false;
    /**
     * Set in onPause from player.isPlaying(); onResume and surfaceCreated read it to decide
     * whether to restart playback.
     */
    private boolean resumeAfterPause = false;
    /**
     * Playback position in milliseconds, captured in onPause and surfaceDestroyed and re-applied
     * in surfaceCreated.
     */
    private int savedPosition = 0;

    // 用于隐藏控件的 Handler
    private final Handler uiHandler = new Handler(Looper.getMainLooper());

    // 一个 Runnable，用来自动隐藏控件
    private final Runnable hideRunnable = this::autoHideControls;

    /**
     * Each dialog field is replaced by a new instance every time its show method runs.
     */
    private SetUpRenameDialog renameDialog;
    private RecoverDialog recoverDialog;
    private DeleteDialog deleteDialog;



    @Override
    protected ActivityMediaVideoOperateBinding createBinding() {
        // Inflates the view binding that every other method reads views from.
        return ActivityMediaVideoOperateBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void initView() {
        // Once the bar sizes are known, the bottom of root_layout is padded by the navigation bar
        // height so the bottom controls are not drawn under it.
        ImmersionBar.with(this)
                .navigationBarColor(R.color.colorLine)
                .statusBarDarkFont(true)
                .setOnBarListener(bar -> {
                    View rootLayout = findViewById(R.id.root_layout);
                    if (rootLayout != null) {
                        rootLayout.setPadding(0, 0, 0, bar.getNavigationBarHeight());
                    }
                })
                .init();

        setupBars();
        // Locks portrait so the layout sizes used by the cover and surface fitting do not change
        // from rotation.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // Only these five toolbar views go through onClick; the play buttons and video area get
        // their own listeners in loadMedia after prepare succeeds.
        setClickListeners(this,
                binding.ivBack,
                binding.tvRecover,
                binding.tvSetUp,
                binding.tvDelete,
                binding.tvInfo);

        // Runs last so every view the player setup touches is already bound and configured.
        loadMedia();
    }

    @Override
    public void onClick(View v) {
        // Guards against a null view before the identity comparisons below.
        if (v == null) return;

        if (v == binding.ivBack) {
            onBackPressed();
        } else if (v == binding.tvRecover) {
            showRecoverDialog();
        } else if (v == binding.tvSetUp) {
            showRenameDialog();
        } else if (v == binding.tvDelete) {
            // The stored flag defaults to false, so the confirmation dialog shows until the user
            // ticks its checkbox once; after that, delete runs immediately without asking.
            boolean isFirstTime = !SPUtils.getInstance().getBoolean("hide_delete_dialog");
            if (isFirstTime) {
                showDeleteDialog();
            } else {
                deleteMedia();
            }
        } else if (v == binding.tvInfo) {
            toggleInfoPanel();
        }
    }

    /**
     * 加载媒体文件
     */
    private void loadMedia() {
        Intent intent = getIntent();
        if (intent == null) return;
        // The key matches the one written by start2; with no file, the method returns before any
        // player or play-button listener is created.
        mediaFile = (File) intent.getSerializableExtra("media");
        if (mediaFile == null || TextUtils.isEmpty(mediaFile.getName())) {
            return;
        }

        // The player is created before the surface callback is registered, so surfaceCreated can
        // find it and attach the display.
        setupPlayer();
        setupSurface();
        // 为播放器设置数据源
        try {
            // prepare() is synchronous and blocks the main thread until the file is ready, which
            // is why the duration is available on the next line.
            player.setDataSource(getContext(), Uri.parse(mediaFile.getAbsolutePath()));
            player.prepare();
            int duration = player.getDuration();
            binding.tvTotalTime.setText(formatTime(duration));

            // Glide decodes a frame of the video as the cover image; RGB_565 uses two bytes per
            // pixel instead of four.
            Glide.with(getContext())
                    .load(mediaFile)
                    .format(DecodeFormat.PREFER_RGB_565)
                    .into(binding.ivPic);
            // Sizes the cover to the video's aspect ratio before any video frame has been decoded.
            applyCoverSizeFromMetadata();

            // 设置各种点击事件
            binding.iconPlay.setOnClickListener(this::onPlayButtonClick);
            binding.ivPlaySmall.setOnClickListener(this::onPlaybackButtonClick);
            binding.flVideoContainer.setOnClickListener(this::onVideoAreaClick);

            // 初始化进度条监听
            setupSeekBar();
        } catch (IOException e) {
            // On a failed prepare, the play buttons, tap area and seek bar listeners are never
            // attached, so the screen shows only the cover and a toast.
            Log.e(className, "initMediaPlayer e.getMessage: " + e.getMessage());
            ToastHelper.showShort(getString(R.string.This_video_format));
        }
    }

    private void setupPlayer() {
        player = new MediaPlayer();
        // Size changes resize the surface, completion rewinds the player, and prepared sets the
        // duration label and installs the info listener.
        player.setOnVideoSizeChangedListener((mp, width, height) -> onVideoSizeChanged(mp, width, height));
        player.setOnCompletionListener(mp -> onPlaybackCompleted(mp));
        player.setOnPreparedListener(mp -> onPrepared(mp));
    }

    private void setupSeekBar() {
        // The bar works in milliseconds because startProgressTimer sets its max to the player
        // duration.
        binding.progress.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    // During a drag, only the time label follows the thumb; the actual seek waits
                    // for the finger to lift.
                    binding.tvCurrentTime.setText(formatTime(progress));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                seeking = true;
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                seeking = false;
                if (player != null) {
                    // Seeks once on release, to the thumb position in milliseconds.
                    player.seekTo(seekBar.getProgress());
                }
            }
        });
    }

    private void setupSurface() {
        binding.svPlayer.setZOrderOnTop(false);
        binding.svPlayer.getHolder().setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);

        binding.svPlayer.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                if (player != null) {
                    // The display is attached again each time a surface is created, because the
                    // previous surface is destroyed when the activity leaves the screen.
                    player.setDisplay(holder);

                    // 恢复播放进度
                    if (savedPosition > 0) {
                        try {
                            // Restores the position saved in onPause or surfaceDestroyed and syncs
                            // the bar and label with it.
                            player.seekTo(savedPosition);
                            binding.progress.setProgress(savedPosition);
                            binding.tvCurrentTime.setText(formatTime(savedPosition));
                        } catch (Exception ignored) {
                        }
                    }

                    // 如果之前在播放，开始播放
                    if (resumeAfterPause && !player.isPlaying()) {
                        // Start is deferred 100 ms and re-checks isPlaying, so if onResume already
                        // restarted playback in the meantime it is not started a second time.
                        uiHandler.postDelayed(() -> {
                            if (player != null && !player.isPlaying()) {
                                try {
                                    binding.ivPic.setVisibility(View.INVISIBLE);
                                    player.start();
                                    setPlayIconsSelected(true);
                                    startProgressTimer();
                                    scheduleHideControls();
                                } catch (Exception ignored) {
                                }
                            }
                        }, 100);
                    }
                }
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                // 保存当前播放位置
                if (player != null) {
                    try {
                        // Keeps the position in case the surface is recreated later, for example
                        // after returning to the screen.
                        savedPosition = player.getCurrentPosition();
                    } catch (Exception ignored) {
                    }
                }
            }
        });
    }

    // 根据视频元数据中的宽高与旋转角度设置封面尺寸
    private void applyCoverSizeFromMetadata() {
        // Reads dimensions straight from the file metadata, because the player's own size may not
        // be known yet.
        if (mediaFile == null || !mediaFile.exists()) return;
        MediaMetadataRetriever r = new MediaMetadataRetriever();
        try {
            r.setDataSource(mediaFile.getAbsolutePath());
            String wStr = r.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
            String hStr = r.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
            String rotStr = r.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);
            // Without width or height in the metadata, the cover keeps its layout size.
            if (wStr == null || hStr == null) return;

            int vw = Integer.parseInt(wStr);
            int vh = Integer.parseInt(hStr);
            int rotation = rotStr != null ? Integer.parseInt(rotStr) : 0;
            // Swaps the axes for rotated recordings, so a 1920×1080 track with rotation 90 is
            // treated as 1080×1920 portrait.
            if (rotation == 90 || rotation == 270) {
                int tmp = vw;
                vw = vh;
                vh = tmp;
            }

            final int finalVw = vw;
            final int finalVh = vh;
            // Posted to the container so it has been measured; fitCoverToSize still returns if the
            // width or height is zero.
            binding.flVideoContainer.post(() -> fitCoverToSize(finalVw, finalVh));
        } catch (Exception e) {
            Log.e(className, "applyCoverSizeFromMetadata error: " + e.getMessage());
        } finally {
            try {
                r.release();
            } catch (Exception ignored) {
            }
        }
    }

    private void fitCoverToSize(int vw, int vh) {
        int cW = binding.flVideoContainer.getWidth();
        int cH = binding.flVideoContainer.getHeight();
        if (cW <= 0 || cH <= 0) return;

        // Fits inside the container with the aspect kept: a 1080×1920 video (ratio 0.5625) in a
        // 1080×1600 container (ratio 0.675) takes the else branch, giving 900×1600.
        float videoRatio = (float) vw / vh;
        float containerRatio = (float) cW / (float) cH;
        int targetW, targetH;
        if (videoRatio > containerRatio) {
            targetW = cW;
            targetH = (int) (cW / videoRatio);
        } else {
            targetH = cH;
            targetW = (int) (cH * videoRatio);
        }
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(targetW, targetH);
        lp.gravity = Gravity.CENTER;
        binding.ivPic.setLayoutParams(lp);
        binding.ivPic.setScaleType(ImageView.ScaleType.FIT_CENTER);
    }

    // ====================== 播放控制区 ======================

    /**
     * 切换播放/暂停
     */
    private void togglePlayback() {
        if (player == null) return;

        // Pausing cancels the pending auto-hide and brings hidden controls back; starting hides
        // the cover and schedules a new auto-hide.
        if (player.isPlaying()) {
            player.pause();
            setPlayIconsSelected(false);
            stopProgressTimer();
            uiHandler.removeCallbacks(hideRunnable);
            // Controls then stay visible while paused, because hideControls refuses to run unless
            // the player is playing.
            if (controlsVisible) showControls();
        } else {
            // The cover sits over the surface and must be hidden for the video to show.
            binding.ivPic.setVisibility(View.INVISIBLE);
            player.start();
            setPlayIconsSelected(true);
            startProgressTimer();
            scheduleHideControls();
        }
    }

    /**
     * 控件已隐藏时重新显示，播放中则再次定时隐藏
     */
    private void toggleControls() {
        // Only brings hidden controls back; a tap while they are already visible does nothing.
        if (controlsVisible) {
            showControls();
            if (player != null && player.isPlaying()) {
                scheduleHideControls();
            }
        }
    }

    private void showControls() {
        // Returns early when the controls are not hidden, so repeated calls do not restart the
        // fade-in.
        if (!controlsVisible) return;
        controlsVisible = false;
        uiHandler.removeCallbacks(hideRunnable);

        binding.rlToolbar.setVisibility(View.VISIBLE);
        // Each control becomes visible at alpha 0 and fades in over 200 ms.
        binding.rlToolbar.setAlpha(0f);
        binding.rlToolbar.animate().alpha(1f).setDuration(200).start();

        binding.iconPlay.setVisibility(View.VISIBLE);
        binding.iconPlay.setAlpha(0f);
        binding.iconPlay.animate().alpha(1f).setDuration(200).start();

        binding.llBottom.setVisibility(View.VISIBLE);
        binding.llBottom.setAlpha(0f);
        binding.llBottom.animate().alpha(1f).setDuration(200).start();

        binding.ivPlaySmall.setVisibility(View.VISIBLE);
        binding.ivPlaySmall.setAlpha(0f);
        binding.ivPlaySmall.animate().alpha(1f).setDuration(200).start();

        // Slides the progress bar back up, undoing the 90 dp offset applied in hideControls.
        binding.llProgressBar.animate().translationY(0f).setDuration(200).start();
    }

    /**
     * 定时隐藏控件
     */
    private void scheduleHideControls() {
        // Removing before posting keeps only one pending hide, so every call restarts the full
        // 3-second countdown.
        uiHandler.removeCallbacks(hideRunnable);
        uiHandler.postDelayed(hideRunnable, 3000);
    }

    private void hideControls() {
        if (controlsVisible) return;
        // 仅在播放状态下隐藏控件
        if (player == null || !player.isPlaying()) return;

        // Marks the controls hidden before the fades start, so showControls can cut in during the
        // animation.
        controlsVisible = true;
        // End actions set each view to GONE after its 300 ms fade so it no longer takes taps.
        binding.rlToolbar.animate().alpha(0f).setDuration(300).withEndAction(this::hideTopBar).start();
        binding.iconPlay.animate().alpha(0f).setDuration(300).withEndAction(this::hidePlayButton).start();
        binding.llBottom.animate().alpha(0f).setDuration(300).withEndAction(this::hideFooterButton).start();
        binding.ivPlaySmall.animate().alpha(0f).setDuration(300).withEndAction(this::hideOtherButton).start();
        // The progress bar is only moved 90 dp down and stays visible, unlike the other controls.
        binding.llProgressBar.animate().translationY(DensityUtil.dp2px(this, 90)).setDuration(300).start();
    }

    private void hideTopBar() {
        binding.rlToolbar.setVisibility(View.GONE);
    }

    private void hidePlayButton() {
        binding.iconPlay.setVisibility(View.GONE);
    }

    private void hideFooterButton() {
        binding.llBottom.setVisibility(View.GONE);
    }

    private void hideOtherButton() {
        binding.ivPlaySmall.setVisibility(View.GONE);
    }

    /**
     * Target of hideRunnable; hideControls skips the hide if playback has stopped by the time the
     * delay ends.
     */
    private void autoHideControls() {
        hideControls();
    }

    /**
     * Both play buttons share one selected state, so their drawables show play or pause together.
     */
    private void setPlayIconsSelected(boolean isPlaying) {
        binding.iconPlay.setSelected(isPlaying);
        binding.ivPlaySmall.setSelected(isPlaying);
    }

    // ====================== 处理播放器状态变化 ======================
    private void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
        updateVideoLayout();
    }

    /**
     * On completion the UI returns to its starting state: the auto-hide is cancelled, controls are
     * shown, the progress is at zero and the cover is visible.
     */
    private void onPlaybackCompleted(MediaPlayer mp) {
        // 取消自动隐藏
        uiHandler.removeCallbacks(hideRunnable);
        stopProgressTimer();
        if (controlsVisible) showControls();
        setPlayIconsSelected(false);
        binding.progress.setProgress(0);
        binding.tvCurrentTime.setText(formatTime(0));
        binding.ivPic.setVisibility(View.VISIBLE);
        try {
            // stop() followed by prepare() puts the player back in a startable state, so the next
            // play starts from the beginning; errors here are ignored.
            player.stop();
            player.prepare();
            player.seekTo(0);
        } catch (Exception ignored) {
        }
    }

    private boolean onInfoUpdate(MediaPlayer mp, int what, int extra) {
        // Hides the cover as soon as the first video frame is drawn; returning true reports the
        // info as handled.
        if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
            binding.ivPic.setVisibility(View.INVISIBLE);
        }
        return true;
    }

    private void onPrepared(MediaPlayer mp) {
        // 读取总时长
        binding.tvTotalTime.setText(formatTime(player.getDuration()));
        // The info listener is only installed once onPrepared has run.
        player.setOnInfoListener((mp1, what, extra) -> onInfoUpdate(mp1, what, extra));
    }

    private void onPlayButtonClick(View v) {
        togglePlayback();
    }

    private void onPlaybackButtonClick(View v) {
        togglePlayback();
    }


    private void onVideoAreaClick(View v) {
        toggleControls();
    }

    // ====================== 对话框与信息面板 ======================
    private void showRecoverDialog() {
        // Only VIP type 1 may recover; other users are sent to VipCenterActivity and no dialog is
        // shown.
        boolean isVip = UserUtils.getVipType() == 1;
        if (!isVip) {
            VipCenterActivity.start4(this);
            return;
        }

        recoverDialog = new RecoverDialog(this, new RecoverDialog.CallBack() {
            @Override
            public void onConfirm() {
                if (null != mediaFile) {
                    // 获取源文件路径
                    String mediaFilePath = mediaFile.getAbsolutePath();
                    // 调用视频保存方法
                    if (SaveUtils.saveVideoToAlbum2(getContext(), mediaFilePath)) {
                        // On a successful save, the list screens are told to refresh and this
                        // screen closes; on failure nothing happens here.
                        CustomToast.show(getString(R.string.Restored_to_photo));
                        EventBus.getDefault().post(new MediaRefreshEvent());
                        finish();
                    }
                }
            }
        }, getString(R.string.dialog_recover), getString(R.string.dialog_recover_content));

        // Shows the dialog only if it is not already showing.
        if (!recoverDialog.isShowing()) {
            recoverDialog.show();
        }
    }

    private void showDeleteDialog() {
        deleteDialog = new DeleteDialog(this, 2, new DeleteDialog.CallBack() {

            @Override
            public void onConfirm(boolean isCheck) {
                // Ticking the dialog's checkbox stores the flag that onClick reads, so later
                // deletes skip this dialog.
                if (isCheck) {
                    SPUtils.getInstance().put("hide_delete_dialog", true);
                }
                deleteMedia();
            }
        });
        if (!deleteDialog.isShowing()) {
            deleteDialog.show();
        }
    }

    private void showRenameDialog() {
        if (null == mediaFile) {
            return;
        }
        // The dialog starts with the current file name.
        renameDialog = new SetUpRenameDialog(MediaVideoOperateActivity.this, mediaFile.getName(), new SetUpRenameDialog.CallBack() {

            @Override
            public void onRename(String name) {
                if (null == mediaFile) {
                    return;
                }
                File parent = mediaFile.getParentFile();
                if (parent == null) return;
                // The new name is used as typed, in the same folder; if a file with that name
                // already exists, the method returns without renaming.
                File newFile = new File(parent, name);
                if (newFile.exists()) return;
                // When renameTo fails, mediaFile is left unchanged and no message is shown.
                if (mediaFile.renameTo(newFile)) {
                    mediaFile = newFile;
                    EventBus.getDefault().post(new MediaRefreshEvent());
                    ToastUtils.showShort(getString(R.string.rename_success));
                }
            }


        });
        renameDialog.show();
    }

    private void deleteMedia() {
        if (null != mediaFile) {
            // If the file still exists after the delete attempt, the method returns silently and
            // the screen stays open.
            FileUtils.delete(mediaFile);
            // With a null mediaFile, the method skips straight to the refresh event, toast and
            // finish.
            if (mediaFile.exists()) return;
        }
        EventBus.getDefault().post(new MediaRefreshEvent());
        ToastUtils.showShort(R.string.Deletion_successful);
        finish();
    }

    private void toggleInfoPanel() {
        if (infoShown) {
            closeInfoPanel();
        } else {
            openInfoPanel();
        }
    }

    private void closeInfoPanel() {
        // Closing fades the toolbar back in, slides the panel down by its own height while fading
        // it out, and moves the video container back to its original offset.
        infoShown = false;
        int h = binding.slInfoPanel.getHeight();
        binding.rlToolbar.setVisibility(View.VISIBLE);
        binding.rlToolbar.setAlpha(0f);
        binding.rlToolbar.animate().alpha(1f)
                .setDuration(250)
                .setInterpolator(new DecelerateInterpolator())
                .start();

        // resetInfoPanel runs only after the slide finishes, so the panel stays visible during the
        // animation.
        binding.slInfoPanel.animate()
                .translationY(h)
                .alpha(0f)
                .setDuration(250)
                .setInterpolator(new DecelerateInterpolator())
                .withEndAction(this::resetInfoPanel)
                .start();

        // Undoes the upward shift applied by slideInInfoPanel.
        binding.flVideoContainer.animate()
                .translationY(0)
                .setDuration(250)
                .setInterpolator(new DecelerateInterpolator())
                .start();
    }

    private void openInfoPanel() {
        // Metadata is read synchronously on the main thread before the open animation starts.
        if (mediaFile == null) return;
        infoShown = true;
        loadMetadata(mediaFile);

        binding.rlToolbar.animate()
                .alpha(0f)
                .setDuration(250)
                .setInterpolator(new DecelerateInterpolator())
                .withEndAction(this::hideTopBarForInfo)
                .start();

        // The panel is made visible first and the slide is posted, so the panel has been laid out
        // and getHeight returns its real height.
        binding.slInfoPanel.setVisibility(View.VISIBLE);
        binding.slInfoPanel.post(this::slideInInfoPanel);
    }

    private void hideTopBarForInfo() {
        binding.rlToolbar.setVisibility(View.GONE);
    }

    private void slideInInfoPanel() {
        // Starts the panel below its final spot by its own height and slides it to 0, while the
        // video container moves up by the same amount to stay above it.
        int h = binding.slInfoPanel.getHeight();
        binding.slInfoPanel.setTranslationY(h);
        binding.slInfoPanel.animate()
                .translationY(0f)
                .setDuration(250)
                .setInterpolator(new DecelerateInterpolator())
                .start();
        binding.flVideoContainer.animate()
                .translationY(-h)
                .setDuration(250)
                .setInterpolator(new DecelerateInterpolator())
                .start();
    }


    /**
     * Returns the panel to GONE with no offset and full alpha, so the next open starts from a
     * known state after the fade-out.
     */
    private void resetInfoPanel() {
        binding.slInfoPanel.setVisibility(View.GONE);
        binding.slInfoPanel.setTranslationY(0f);
        binding.slInfoPanel.setAlpha(1f);
    }

    /**
     * Example: 3725000 ms gives 3725 s, so 1 hour, 2 minutes and 5 seconds, shown as "1:02:05";
     * 65000 ms has no hours and shows as "01:05".
     */
    private String formatTime(int ms) {
        int sec = ms / 1000;
        int hours = sec / 3600;
        int minutes = (sec % 3600) / 60;
        int seconds = sec % 60;

        if (hours > 0) {
            return String.format(Locale.getDefault(),
                    "%d:%02d:%02d",
                    hours,
                    minutes,
                    seconds);
        }

        return String.format(Locale.getDefault(), "%02d:%02d", minutes, seconds);
    }

    private void startProgressTimer() {
        // Cancels any running timer first so two timers never update the bar at once.
        stopProgressTimer();
        progressTimer = new Timer();
        // Max is reset on every start to the duration in milliseconds, which matches the units
        // used by seekTo in the seek bar listener.
        int total = player.getDuration();
        binding.progress.setMax(total);
        // Fires immediately and then every 200 ms on the Timer thread; the label update is posted
        // to the main thread.
        progressTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Skips updates while the user drags, and once onDestroy has cleared player.
                if (!seeking && player != null) {
                    try {
                        int pos = player.getCurrentPosition();
                        binding.progress.setProgress(pos);
                        uiHandler.post(() -> binding.tvCurrentTime.setText(formatTime(pos)));
                    } catch (Exception ignored) {
                    }
                }
            }
        }, 0, 200);
    }

    private void stopProgressTimer() {
        if (progressTimer != null) {
            progressTimer.cancel();
            progressTimer = null;
        }
    }


    /**
     * 读取视频 Metadata 填充信息面板（时间、位置、来源、分辨率/时长/帧率等）
     */
    private void loadMetadata(File file) {
        MediaMetadataRetriever r = new MediaMetadataRetriever();
        try {
            r.setDataSource(file.getAbsolutePath());

            // --- Time ---
            String timeStr = "";
            // Null means no usable capture time yet; the file's last-modified time is used as the
            // fallback.
            Long timeMillis = null;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                r.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_FRAME_COUNT);
            }

            // The raw metadata date is tried against four patterns in turn, and the first one that
            // parses is used; if none parse, the raw string itself is shown.
            String kd = r.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DATE);
            if (!TextUtils.isEmpty(kd)) {
                timeStr = kd;
                // Non-lenient parsing rejects out-of-range fields instead of rolling them into the
                // next unit.
                SimpleDateFormat inFmt = new SimpleDateFormat("yyyyMMdd'T'HHmmss.SSSX", Locale.US);
                inFmt.setLenient(false);
                Date parsed = null;
                try {
                    parsed = inFmt.parse(kd);
                } catch (Exception ignored) {
                }
                if (parsed == null) {
                    inFmt = new SimpleDateFormat("yyyyMMdd'T'HHmmssX", Locale.US);
                    inFmt.setLenient(false);
                    try {
                        parsed = inFmt.parse(kd);
                    } catch (Exception ignored) {
                    }

                }
                if (parsed == null) {
                    inFmt = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
                    inFmt.setLenient(false);
                    try {
                        parsed = inFmt.parse(kd);
                    } catch (Exception ignored) {
                    }

                }
                if (parsed == null) {
                    inFmt = new SimpleDateFormat("yyyyMMdd'T'HHmmss", Locale.US);
                    inFmt.setLenient(false);
                    try {
                        parsed = inFmt.parse(kd);
                    } catch (Exception ignored) {
                    }

                }

                if (parsed != null) {
                    SimpleDateFormat yFmt = new SimpleDateFormat("yyyy", Locale.US);
                    int year = Integer.parseInt(yFmt.format(parsed));
                    int currentYear = Calendar.getInstance().get(Calendar.YEAR);
                    // Only years after 1970 and no later than next year are accepted; any other
                    // parsed date falls back to the file's last-modified time.
                    if (year > 1970 && year <= currentYear + 1) {
                        timeMillis = parsed.getTime();
                    }
                }
            }

            // lastModified returns 0 when the time is unknown, which leaves timeMillis null so the
            // raw metadata string, or an empty string, is shown.
            if (timeMillis == null) {
                long lm = file.lastModified();
                if (lm > 0) timeMillis = lm;
            }
            if (timeMillis != null) {
                // Uses a medium date with a short time in the device locale.
                DateFormat df = DateFormat.getDateTimeInstance(
                        DateFormat.MEDIUM,
                        DateFormat.SHORT,
                        Locale.getDefault());
                timeStr = df.format(new Date(timeMillis));
            }
            // Shows either the formatted time or the unformatted fallback string.
            binding.tvInfoTime.setText(timeStr);

            // --- File Name ---
            binding.tvInfoName.setText(file.getName());

            // --- Location ---
            binding.tvInfoLocation.setText(getString(R.string.photo_info_no_location));
            // The "no location" text is set first and is only replaced later if reverse geocoding
            // returns an address.
            String coord = r.extractMetadata(MediaMetadataRetriever.METADATA_KEY_LOCATION);
            if (!TextUtils.isEmpty(coord)) {
                try {
                    // An ISO 6709 style value such as "+12.3456+045.6789/" loses its slash; the
                    // scan then splits at the second sign, giving latitude "+12.3456" and
                    // longitude "+045.6789".
                    coord = coord.replace("/", "");
                    int splitIdx = -1;
                    // Scanning starts at index 1 so the latitude's own leading sign is not taken
                    // as the split point.
                    for (int i = 1; i < coord.length(); i++) {
                        char c = coord.charAt(i);
                        if (c == '+' || c == '-') {
                            splitIdx = i;
                            break;
                        }
                    }
                    // Without a second sign there is no split, and no lookup is made.
                    if (splitIdx > 0) {
                        double latVal = Double.parseDouble(coord.substring(0, splitIdx));
                        double lonVal = Double.parseDouble(coord.substring(splitIdx));
                        reverseGeocode(latVal, lonVal);
                    }
                } catch (Exception ignored) {
                }
            }

            // --- Duration ---
            String durationStr = r.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            // Stays empty if the duration is missing or not a number; the duration view then shows
            // "00:00".
            String durationText = "";
            if (!TextUtils.isEmpty(durationStr)) {
                try {
                    durationText = formatTime(Integer.parseInt(durationStr));
                } catch (Exception ignored) {
                }
            }

            // --- Source（简单推断录屏/拍摄） ---
            String nameForSource = file.getName().toLowerCase(Locale.ROOT);
            // Source is guessed from the lower-cased file name, and screen keywords win over
            // camera keywords when a name contains both.
            boolean hasScreenKeyword = nameForSource.contains("screen")
                    || nameForSource.contains("record")
                    || nameForSource.contains("录屏")
                    || nameForSource.contains("screenrecord")
                    || nameForSource.contains("capture")
                    || nameForSource.contains("scr_");
            boolean hasCameraKeyword = nameForSource.contains("vid_")
                    || nameForSource.contains("video")
                    || nameForSource.contains("mov_")
                    || nameForSource.contains("dv")
                    || nameForSource.startsWith("img_")
                    || nameForSource.contains("dcim")
                    || nameForSource.contains("camera");

            String sourceText;
            if (hasScreenKeyword) {
                sourceText = getString(R.string.video_info_screen_record);
            } else if (hasCameraKeyword) {
                sourceText = getString(R.string.video_info_camera);
            } else {
                // The parent folder path is checked only when the name matched neither keyword
                // list.
                String parent = file.getParent() != null ? file.getParent().toLowerCase(Locale.ROOT) : "";
                if (parent.contains("screen") || parent.contains("record") || parent.contains("录屏")) {
                    sourceText = getString(R.string.video_info_screen_record);
                } else if (parent.contains("camera") || parent.contains("dcim")) {
                    sourceText = getString(R.string.video_info_camera);
                } else {
                    sourceText = getString(R.string.video_info_no_camera);
                }
            }
            binding.tvInfoSource.setText(sourceText);

            // --- Resolution + codec ---
            String widthStr = r.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
            String heightStr = r.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
            String mimeStr = r.extractMetadata(MediaMetadataRetriever.METADATA_KEY_MIMETYPE);
            // A missing dimension counts as 0; a non-numeric one throws into the outer catch,
            // which fills the panel with fallback text.
            int width = !TextUtils.isEmpty(widthStr) ? Integer.parseInt(widthStr) : 0;
            int height = !TextUtils.isEmpty(heightStr) ? Integer.parseInt(heightStr) : 0;
            // Megapixels: 1920×1080 is 2073600 pixels, which gives 2.07 and prints as "2MP" with
            // no decimals.
            double mp = (double) width * (double) height / 1e6;
            long kb = file.length() / 1024L;
            // Size uses integer KB: 5242880 bytes is 5120 KB, which reaches the 1024 threshold and
            // prints as "5.0 MB"; smaller files print whole KB.
            String sizeText = kb >= 1024
                    ? String.format(Locale.getDefault(), "%.1f MB", kb / 1024.0)
                    : (kb + " KB");
            // AVC is the label when the MIME type is missing or matches none of the checks below.
            String codec = "AVC";
            if (!TextUtils.isEmpty(mimeStr)) {
                String m = mimeStr.toLowerCase(Locale.ROOT);
                if (m.contains("hevc") || m.contains("h265")) codec = "HEVC";
                else if (m.contains("vp9")) codec = "VP9";
                else if (m.contains("vp8")) codec = "VP8";
                else if (m.contains("avc") || m.contains("h264")) codec = "AVC";
            }
            // The resolution line joins the megapixels, dimensions, size and codec label into one
            // string.
            String mpText = String.format(Locale.getDefault(), "%.0fMP", mp);
            String resText = String.format(Locale.getDefault(), "%s  %d × %d  %s  %s", mpText, width, height, sizeText, codec);
            binding.tvInfoResolution.setText(resText);

            // --- FPS ---
            String fpsText = "30 FPS";
            // Uses the capture frame rate when present, with the fraction dropped (29.97 becomes
            // "29 FPS"); otherwise "30 FPS" is shown.
            String cap = r.extractMetadata(MediaMetadataRetriever.METADATA_KEY_CAPTURE_FRAMERATE);
            if (!TextUtils.isEmpty(cap)) {
                try {
                    fpsText = ((int) Float.parseFloat(cap)) + " FPS";
                } catch (Exception ignored) {
                }
            }
            binding.tvInfoFps.setText(fpsText);

            // --- Duration ---
            binding.tvInfoDuration.setText(TextUtils.isEmpty(durationText) ? "00:00" : durationText);
        } catch (Exception e) {
            // 出错时兜底，至少显示文件名
            binding.tvInfoTime.setText("");
            // The fallback still shows the file name and resets the time, location, source and
            // resolution fields.
            binding.tvInfoName.setText(file.getName());
            binding.tvInfoLocation.setText(getString(R.string.photo_info_no_location));
            binding.tvInfoSource.setText(getString(R.string.photo_info_none));
            binding.tvInfoResolution.setText("");
        } finally {
            try {
                r.release();
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * 调用 Nominatim 进行请求将经纬度转换成详细地址
     */
    private void reverseGeocode(double lat, double lon) {
        // Locale.US makes %f use a dot as the decimal separator, so the query string is valid
        // whatever the device locale.
        String requestUrl = String.format(
                Locale.US,
                "https://nominatim.openstreetmap.org/reverse?format=json&lat=%f&lon=%f&zoom=18&addressdetails=1",
                lat, lon);
        // A new OkHttpClient is created for each lookup.
        OkHttpClient httpClient = new OkHttpClient();
        Request request = new Request.Builder()
                .url(requestUrl)
                .header("User-Agent", "AndroidApp")
                .build();

        // enqueue runs the request off the main thread; on failure nothing changes, so the
        // location keeps its default text.
        httpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // A response without a body is dropped before the success check.
                if (response.body() == null) return;
                if (!response.isSuccessful()) {
                    response.close();
                    return;
                }
                try {
                    String responseJson = response.body().string();
                    JSONObject root = new JSONObject(responseJson);
                    JSONObject address = root.optJSONObject("address");
                    if (address != null) {
                        String road = address.optString("road", "");
                        String suburb = address.optString("suburb", "");
                        // City falls back to town, then to village, then to an empty string
                        // through the nested defaults.
                        String city = address.optString("city", address.optString("town", address.optString("village", "")));

                        StringBuilder sb = new StringBuilder();
                        if (!TextUtils.isEmpty(road)) sb.append(road);
                        if (!TextUtils.isEmpty(suburb)) {
                            if (sb.length() > 0) sb.append(", ");
                            sb.append(suburb);
                        }
                        if (!TextUtils.isEmpty(city)) {
                            if (sb.length() > 0) sb.append(", ");
                            sb.append(city);
                        }
                        // Non-empty parts are joined with ", ", so road and city alone give "road,
                        // city"; if every part is empty, the default text is used instead.
                        String full = sb.length() > 0 ? sb.toString() : getString(R.string.photo_info_no_location);
                        uiHandler.post(() -> binding.tvInfoLocation.setText(full));
                    }
                } catch (Exception ignored) {
                }
            }

        });
    }


    /**
     * 更新视频显示
     */
    private void updateVideoLayout() {
        // Same aspect-fit calculation as fitCoverToSize, but based on the player's decoded video
        // size and applied to both the surface and the cover.
        if (player == null) return;

        int videoWidth = player.getVideoWidth();
        int videoHeight = player.getVideoHeight();
        if (videoWidth <= 0 || videoHeight <= 0) return;

        // 获取容器尺寸
        int containerWidth = binding.flVideoContainer.getWidth();
        int containerHeight = binding.flVideoContainer.getHeight();
        if (containerWidth <= 0 || containerHeight <= 0) return;
        // 获取视频宽高比
        float videoRatio = (float) videoWidth / (float) videoHeight;

        // 获取容器宽高比
        float containerRatio = (float) containerWidth / (float) containerHeight;
        // 视频宽高比大于容器宽高比，根据容器宽度等比例缩放视频宽高
        // 视频宽高比小于容器宽高比，根据容器高度等比例缩放视频宽高
        int targetWidth, targetHeight;
        // Example: a 1920×1080 video (ratio 1.78) in a 1080×1600 container (ratio 0.675) is wider,
        // so it becomes 1080×607.
        if (videoRatio > containerRatio) {
            // 视频更宽，以容器宽度为基准
            targetWidth = containerWidth;
            targetHeight = (int) (containerWidth / videoRatio);
        } else {
            // 视频更高，以容器高度为基准
            targetHeight = containerHeight;
            targetWidth = (int) (containerHeight * videoRatio);
        }

        // 更新 SurfaceView 尺寸
        FrameLayout.LayoutParams svParams = new FrameLayout.LayoutParams(
                targetWidth, targetHeight
        );
        svParams.gravity = Gravity.CENTER;
        // The surface gets the fitted size, centred, so the video is letterboxed rather than
        // stretched.
        binding.svPlayer.setLayoutParams(svParams);

        // 同步给封面尺寸（保持一致）
        FrameLayout.LayoutParams picParams = new FrameLayout.LayoutParams(
                targetWidth, targetHeight
        );
        picParams.gravity = Gravity.CENTER;
        // The cover gets the same box, so the switch between cover and video does not jump.
        binding.ivPic.setLayoutParams(picParams);
    }

    // ====================== 生命周期管理 ======================

    @Override
    public void onPause() {
        // The pending auto-hide is cancelled, the playing state and position are recorded, and
        // playback is paused only if it was running.
        super.onPause();
        uiHandler.removeCallbacks(hideRunnable);
        if (player != null) {
            resumeAfterPause = player.isPlaying();
            try {
                savedPosition = player.getCurrentPosition();
            } catch (Exception e) {
                savedPosition = 0;
            }
            // Pausing here lets onResume or surfaceCreated continue from the same spot.
            if (resumeAfterPause) {
                player.pause();
            }
        }
        // 停止进度更新定时器
        stopProgressTimer();
    }

    @Override
    public void onResume() {
        super.onResume();
        // If the surface survived the pause, playback paused in onPause restarts here; otherwise
        // surfaceCreated restarts it. The timer is restarted only if the player is playing.
        if (player != null && resumeAfterPause && !player.isPlaying()
                && binding.svPlayer.getHolder().getSurface().isValid()) {
            binding.ivPic.setVisibility(View.INVISIBLE);
            player.start();
            setPlayIconsSelected(true);
        }
        // The timer and auto-hide restart only when playback is actually running after the block
        // above.
        if (player != null && player.isPlaying()) {
            // 如果正在播放，重新开始定时器
            startProgressTimer();
            scheduleHideControls();
        }
    }

    @Override
    public void onDestroy() {
        // Clearing every callback removes both the pending auto-hide and any delayed start posted
        // from surfaceCreated.
        super.onDestroy();
        // 清理 Handler 与 Runnable
        uiHandler.removeCallbacksAndMessages(null);

        if (player != null) {
            // The player is stopped only if it is playing, since stop is only needed then; reset
            // and release follow in that order.
            if (player.isPlaying()) {  // 如果正在播放，先停止
                player.stop();
            }
            player.reset(); // 重置播放器
            player.release(); // 释放资源
            // Clearing the field makes the null checks in the timer, seek bar and surface
            // callbacks skip the player once it has been released.
            player = null;  // 释放引用（帮助GC）
        }

        // 取消进度定时器
        stopProgressTimer();
    }

    // ====================== 启动该 Activity ======================
    public static void start2(Context context, @NonNull File mediaFile) {
        // The File is put in the intent as a Serializable under the "media" key that loadMedia
        // reads.
        Intent intent = new Intent(context, MediaVideoOperateActivity.class);
        intent.putExtra("media", mediaFile);
        context.startActivity(intent);
    }
}
