// Stand-in for GSYVideoPlayer's manager (com.shuyu.gsyvideoplayer.GSYVideoManager): it keeps the one player
// that plays (with its list tag and row position) and offers the static helpers a list screen calls from
// its lifecycle and Back handling. The playing itself is done by StandardGSYVideoPlayer's VideoView.
package com.shuyu.gsyvideoplayer;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

public class GSYVideoManager {
    private static GSYVideoManager videoManager;

    private StandardGSYVideoPlayer listener;
    private String playTag = "";
    private int playPosition = -1;

    public static synchronized GSYVideoManager instance() {
        if (videoManager == null) {
            videoManager = new GSYVideoManager();
        }
        return videoManager;
    }

    /** The player that plays now, or null. */
    public StandardGSYVideoPlayer listener() {
        return listener;
    }

    public void setListener(StandardGSYVideoPlayer listener) {
        this.listener = listener;
    }

    public String getPlayTag() {
        return playTag;
    }

    public void setPlayTag(String playTag) {
        this.playTag = playTag == null ? "" : playTag;
    }

    /** Row of the playing player in its list; -1 when nothing plays. */
    public int getPlayPosition() {
        return playPosition;
    }

    public void setPlayPosition(int playPosition) {
        this.playPosition = playPosition;
    }

    /**
     * Leaves full screen when the activity shows a full-screen player. Returns true when it did, so
     * the caller's Back press is used up.
     */
    public static boolean backFromWindowFull(Context context) {
        Activity activity = context instanceof Activity ? (Activity) context : null;
        if (activity == null) {
            return false;
        }
        View full = activity.findViewById(StandardGSYVideoPlayer.FULLSCREEN_ID);
        if (!(full instanceof StandardGSYVideoPlayer)) {
            return false;
        }
        StandardGSYVideoPlayer small = ((StandardGSYVideoPlayer) full).getSmallPlayer();
        if (small != null) {
            small.clearFullscreenLayout();
        }
        return true;
    }

    /** True while the activity shows a full-screen player. */
    public static boolean isFullState(Activity activity) {
        return activity.findViewById(StandardGSYVideoPlayer.FULLSCREEN_ID) != null;
    }

    public static void onPause() {
        StandardGSYVideoPlayer player = instance().listener;
        if (player != null) {
            player.onVideoPause();
        }
    }

    public static void onResume(boolean seek) {
        StandardGSYVideoPlayer player = instance().listener;
        if (player != null) {
            player.onVideoResume(seek);
        }
    }

    /** Stops whatever plays and forgets its tag and position. */
    public static void releaseAllVideos() {
        GSYVideoManager manager = instance();
        StandardGSYVideoPlayer player = manager.listener;
        if (player != null) {
            player.release();
        }
        manager.listener = null;
        manager.playTag = "";
        manager.playPosition = -1;
    }
}
