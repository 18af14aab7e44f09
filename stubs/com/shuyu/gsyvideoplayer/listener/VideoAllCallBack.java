// Stand-in for GSYVideoPlayer's playback callback interface (com.shuyu.gsyvideoplayer.listener.VideoAllCallBack),
// with the events the stand-in player reports. Every event gets the url and, as extra objects, the title
// and the player that raised it.
package com.shuyu.gsyvideoplayer.listener;

public interface VideoAllCallBack {

    void onStartPrepared(String url, Object... objects);

    void onPrepared(String url, Object... objects);

    void onAutoComplete(String url, Object... objects);

    void onEnterFullscreen(String url, Object... objects);

    void onQuitFullscreen(String url, Object... objects);

    void onPlayError(String url, Object... objects);
}
