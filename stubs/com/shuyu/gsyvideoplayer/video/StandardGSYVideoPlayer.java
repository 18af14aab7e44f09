// Stand-in for GSYVideoPlayer's standard player view (com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer):
// a FrameLayout around Android's own VideoView (MediaPlayer) with a title, a back button, a centre
// play/pause button and a full-screen button. Only one player plays at a time (GSYVideoManager keeps it);
// full screen is a second player laid over the activity's content that takes over the playback.
package com.shuyu.gsyvideoplayer.video;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.listener.VideoAllCallBack;

public class StandardGSYVideoPlayer extends FrameLayout {
    /** Id of the full-screen player inside the activity's content view. */
    public static final int FULLSCREEN_ID = View.generateViewId();

    protected VideoView mVideoView;
    protected TextView mTitleTextView;
    protected ImageView mBackButton;
    protected ImageView mStartButton;
    protected ImageView mFullscreenButton;

    protected String mUrl;
    protected String mTitle;
    protected String mPlayTag = "";
    protected int mPlayPosition = -1;
    protected VideoAllCallBack mVideoAllCallBack;
    /** The full-screen player while this (list) player is shown full screen. */
    protected StandardGSYVideoPlayer mFullPlayer;
    /** The list player this full-screen player stands for. */
    protected StandardGSYVideoPlayer mSmallPlayer;
    /** Paused by the user or by GSYVideoManager.onPause, so a resume goes on from there. */
    protected boolean mIsPaused;
    private boolean mHidActionBar;
    private boolean mHidStatusBar;

    public StandardGSYVideoPlayer(Context context) {
        super(context);
        init(context);
    }

    public StandardGSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    protected void init(Context context) {
        setBackgroundColor(Color.BLACK);
        mVideoView = new VideoView(context);
        addView(mVideoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));

        mBackButton = new ImageView(context);
        mBackButton.setImageResource(android.R.drawable.ic_menu_revert);
        addView(mBackButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.START));

        mTitleTextView = new TextView(context);
        mTitleTextView.setTextColor(Color.WHITE);
        mTitleTextView.setSingleLine(true);
        LayoutParams titleParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP);
        titleParams.leftMargin = (int) (48 * context.getResources().getDisplayMetrics().density);
        addView(mTitleTextView, titleParams);

        mStartButton = new ImageView(context);
        mStartButton.setImageResource(android.R.drawable.ic_media_play);
        addView(mStartButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        mFullscreenButton = new ImageView(context);
        mFullscreenButton.setImageResource(android.R.drawable.ic_menu_zoom);
        addView(mFullscreenButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.END));

        mStartButton.setOnClickListener(v -> clickStartIcon());
        mVideoView.setOnPreparedListener(mp -> {
            if (mVideoAllCallBack != null) {
                mVideoAllCallBack.onPrepared(mUrl, mTitle, this);
            }
        });
        mVideoView.setOnCompletionListener(mp -> {
            mStartButton.setImageResource(android.R.drawable.ic_media_play);
            if (mVideoAllCallBack != null) {
                mVideoAllCallBack.onAutoComplete(mUrl, mTitle, this);
            }
        });
        mVideoView.setOnErrorListener((mp, what, extra) -> {
            mStartButton.setImageResource(android.R.drawable.ic_media_play);
            if (mVideoAllCallBack != null) {
                mVideoAllCallBack.onPlayError(mUrl, mTitle, this);
            }
            return true;
        });
    }

    /** Sets the source; a player that was playing something else stops first. */
    public boolean setUp(String url, boolean cacheWithPlay, String title) {
        // cacheWithPlay is ignored here and VideoView streams the url as it is; in the library,
        // true plays through its local cache proxy so the file is kept while it plays.
        if (mUrl != null && !mUrl.equals(url)) {
            release();
        }
        mUrl = url;
        mTitle = title;
        mTitleTextView.setText(title);
        return true;
    }

    public void setPlayTag(String playTag) {
        mPlayTag = playTag == null ? "" : playTag;
    }

    public String getPlayTag() {
        return mPlayTag;
    }

    public void setPlayPosition(int playPosition) {
        mPlayPosition = playPosition;
    }

    public int getPlayPosition() {
        return mPlayPosition;
    }

    public void setVideoAllCallBack(VideoAllCallBack videoAllCallBack) {
        mVideoAllCallBack = videoAllCallBack;
    }

    public TextView getTitleTextView() {
        return mTitleTextView;
    }

    public ImageView getBackButton() {
        return mBackButton;
    }

    public ImageView getFullscreenButton() {
        return mFullscreenButton;
    }

    /** The player on screen: the full-screen one while it is shown, else this one. */
    public StandardGSYVideoPlayer getCurrentPlayer() {
        return mFullPlayer != null ? mFullPlayer : this;
    }

    public boolean isPlaying() {
        return mVideoView.isPlaying();
    }

    private void clickStartIcon() {
        if (mVideoView.isPlaying()) {
            onVideoPause();
        } else if (GSYVideoManager.instance().listener() == this && mIsPaused) {
            onVideoResume(false);
        } else {
            startPlayLogic();
        }
    }

    /** Starts this player from the beginning; any other player stops. */
    public void startPlayLogic() {
        if (mUrl == null) {
            return;
        }
        GSYVideoManager manager = GSYVideoManager.instance();
        if (manager.listener() != null && manager.listener() != this) {
            manager.listener().release();
        }
        manager.setListener(this);
        manager.setPlayTag(mPlayTag);
        manager.setPlayPosition(mPlayPosition);
        if (mVideoAllCallBack != null) {
            mVideoAllCallBack.onStartPrepared(mUrl, mTitle, this);
        }
        mVideoView.setVideoPath(mUrl);
        mVideoView.start();
        mIsPaused = false;
        mStartButton.setImageResource(android.R.drawable.ic_media_pause);
    }

    public void onVideoPause() {
        if (!mVideoView.isPlaying()) {
            return;
        }
        mVideoView.pause();
        mIsPaused = true;
        mStartButton.setImageResource(android.R.drawable.ic_media_play);
    }

    /** Goes on playing; seek is accepted as the library has it, the VideoView keeps its place itself. */
    public void onVideoResume(boolean seek) {
        if (!mIsPaused) {
            return;
        }
        mVideoView.start();
        mIsPaused = false;
        mStartButton.setImageResource(android.R.drawable.ic_media_pause);
    }

    /** Stops playback and frees the MediaPlayer. */
    public void release() {
        mVideoView.stopPlayback();
        mIsPaused = false;
        mStartButton.setImageResource(android.R.drawable.ic_media_play);
        GSYVideoManager manager = GSYVideoManager.instance();
        if (manager.listener() == this) {
            manager.setListener(null);
            manager.setPlayTag("");
            manager.setPlayPosition(-1);
        }
    }

    /**
     * Lays a full-screen copy of this player over the activity's content and hands the playback to
     * it. Back (or its own buttons) brings the list player back through GSYVideoManager.backFromWindowFull.
     */
    public StandardGSYVideoPlayer startWindowFullscreen(Context context, boolean actionBar, boolean statusBar) {
        Activity activity = getActivity(context);
        if (activity == null || mFullPlayer != null) {
            return mFullPlayer;
        }
        ViewGroup content = activity.findViewById(android.R.id.content);
        boolean owned = GSYVideoManager.instance().listener() == this;
        boolean wasPlaying = mVideoView.isPlaying();
        int position = mVideoView.getCurrentPosition();
        if (owned) {
            mVideoView.stopPlayback();
        }

        StandardGSYVideoPlayer full = new StandardGSYVideoPlayer(activity);
        full.setId(FULLSCREEN_ID);
        full.mSmallPlayer = this;
        full.mPlayTag = mPlayTag;
        full.mPlayPosition = mPlayPosition;
        full.mVideoAllCallBack = mVideoAllCallBack;
        full.setUp(mUrl, false, mTitle);
        OnClickListener quit = v -> GSYVideoManager.backFromWindowFull(activity);
        full.getBackButton().setOnClickListener(quit);
        full.getFullscreenButton().setOnClickListener(quit);
        content.addView(full, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mFullPlayer = full;

        mHidActionBar = actionBar;
        mHidStatusBar = statusBar;
        if (actionBar && activity instanceof AppCompatActivity) {
            ActionBar bar = ((AppCompatActivity) activity).getSupportActionBar();
            if (bar != null) {
                bar.hide();
            }
        }
        if (statusBar) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }

        if (owned && mUrl != null) {
            GSYVideoManager.instance().setListener(full);
            full.mVideoView.setVideoPath(mUrl);
            full.mVideoView.seekTo(position);
            if (wasPlaying) {
                full.mVideoView.start();
                full.mStartButton.setImageResource(android.R.drawable.ic_media_pause);
            } else {
                full.mIsPaused = mIsPaused;
            }
        }
        if (mVideoAllCallBack != null) {
            mVideoAllCallBack.onEnterFullscreen(mUrl, mTitle, full);
        }
        return full;
    }

    /** Called on the list player: removes its full-screen copy and takes the playback back. */
    public void clearFullscreenLayout() {
        StandardGSYVideoPlayer full = mFullPlayer;
        if (full == null) {
            return;
        }
        Activity activity = getActivity(full.getContext());
        boolean wasPlaying = full.mVideoView.isPlaying();
        int position = full.mVideoView.getCurrentPosition();
        boolean owned = GSYVideoManager.instance().listener() == full;
        full.mVideoView.stopPlayback();
        if (full.getParent() instanceof ViewGroup) {
            ((ViewGroup) full.getParent()).removeView(full);
        }
        mFullPlayer = null;
        if (activity != null) {
            if (mHidActionBar && activity instanceof AppCompatActivity) {
                ActionBar bar = ((AppCompatActivity) activity).getSupportActionBar();
                if (bar != null) {
                    bar.show();
                }
            }
            if (mHidStatusBar) {
                activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
        }
        if (owned && mUrl != null) {
            GSYVideoManager.instance().setListener(this);
            mVideoView.setVideoPath(mUrl);
            mVideoView.seekTo(position);
            mIsPaused = true;
            if (wasPlaying) {
                onVideoResume(false);
            }
        }
        if (mVideoAllCallBack != null) {
            mVideoAllCallBack.onQuitFullscreen(mUrl, mTitle, this);
        }
    }

    /** The list player a full-screen player stands for, or null for a list player. */
    public StandardGSYVideoPlayer getSmallPlayer() {
        return mSmallPlayer;
    }

    static Activity getActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
