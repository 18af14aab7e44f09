/*
 * A SurfaceView that plays one video path on a loop through a MediaPlayer, scaled to fill the
 * surface with cropping. The player is created only while the surface is valid, either at once
 * from setVideoPath or later from surfaceCreated. It starts playing when asynchronous preparation
 * finishes. Errors and surface destruction release the player, and a new surface reopens the
 * stored path from the beginning.
 */
package com.tordabex.home.View;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.IOException;

public class FillVideoView extends SurfaceView implements SurfaceHolder.Callback {
    private MediaPlayer mediaPlayer;
    private boolean prepared = false;
    private String videoPath;
    private boolean playWhenReady = true;

    public FillVideoView(final Context context) {
        super(context);
        registerCallback();
    }

    public FillVideoView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        registerCallback();
    }

    public FillVideoView(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        registerCallback();
    }

    /**
     * Each constructor calls this, so surface lifecycle events always reach this view.
     */
    private void registerCallback() {
        getHolder().addCallback(this);
    }

    private void onPrepared(MediaPlayer mediaPlayer) {
        prepared = true;
        if (playWhenReady) {
            mediaPlayer.start();
        }
    }

    /**
     * Returning true marks the error as handled, so MediaPlayer does not then call an
     * OnCompletionListener. The player is released and stays released until the path is set again
     * or a new surface is created.
     */
    private boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
        Log.e("FillVideoView", "media player error, what=" + what + " extra=" + extra);

        release();

        return true;
    }

    /**
     * The player is released first, so at most one exists at any time. A null path leaves no
     * player at all.
     */
    private void openVideo() {
        release();

        if (videoPath == null) {
            return;
        }

        try {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setDataSource(videoPath);
            mediaPlayer.setLooping(true);
            mediaPlayer.setDisplay(getHolder());
            // This is set after setDataSource, since the scaling mode takes effect only once a
            // data source is set.
            mediaPlayer.setVideoScalingMode(MediaPlayer.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING);
            mediaPlayer.setOnPreparedListener(mp -> onPrepared(mp));
            mediaPlayer.setOnErrorListener((mp, what, extra) -> onError(mp, what, extra));
            // prepareAsync returns at once, and playback begins in onPrepared.
            mediaPlayer.prepareAsync();
        } catch (IOException e) {
            Log.e("FillVideoView", "open video failed", e);
            release();
        }
    }

    /**
     * stop throws IllegalStateException in states where it is not allowed, such as during
     * preparation. Swallowing it lets release still free the player.
     */
    private void release() {
        if (mediaPlayer != null) {
            try {
                mediaPlayer.stop();
            } catch (IllegalStateException e) {
                /* ignore */
            }

            mediaPlayer.release();
            mediaPlayer = null;
        }

        prepared = false;
    }

    /**
     * If no valid surface exists yet, the path is only stored, and surfaceCreated opens it later.
     * A null path on a valid surface releases the current player.
     */
    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;

        if (getHolder().getSurface() != null && getHolder().getSurface().isValid()) {
            openVideo();
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        if (videoPath != null) {
            openVideo();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int i, int i1, int i2) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        release();
    }
}
