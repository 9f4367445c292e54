/* Stand-in for GSYVideoPlayer (not served by any registry): player events; objects are
 * {title, player}. */
package com.shuyu.gsyvideoplayer.listener;

public interface VideoAllCallBack {

    /** Playback started (the stand-in has no decoder to wait for). */
    void onPrepared(String url, Object... objects);

    /** objects[1] is the full-screen player. */
    void onEnterFullscreen(String url, Object... objects);

    /** objects[1] is the player that is no longer full screen. */
    void onQuitFullscreen(String url, Object... objects);
}
