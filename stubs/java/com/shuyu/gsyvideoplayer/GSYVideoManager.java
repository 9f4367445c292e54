/* Stand-in for GSYVideoPlayer (not served by any registry): no decoder; tracks the one current
 * (playing or paused) StandardGSYVideoPlayer with its play tag and position, pauses, resumes and
 * releases it, and finds an Activity's full-screen player. */
package com.shuyu.gsyvideoplayer;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.View;
import android.view.ViewGroup;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

public class GSYVideoManager {

    private static GSYVideoManager sInstance;

    private StandardGSYVideoPlayer current;
    private boolean needMute;

    private GSYVideoManager() {
    }

    public static synchronized GSYVideoManager instance() {
        if (sInstance == null) {
            sInstance = new GSYVideoManager();
        }
        return sInstance;
    }

    /** List position of the current player, -1 when nothing plays. */
    public int getPlayPosition() {
        return current == null ? -1 : current.getPlayPosition();
    }

    /** Play tag of the current player, "" when nothing plays. */
    public String getPlayTag() {
        return current == null ? "" : current.getPlayTag();
    }

    public void setNeedMute(boolean needMute) {
        this.needMute = needMute;
    }

    /** Called by the stand-in player when it starts: a different current player is released. */
    public void setCurrentPlayer(StandardGSYVideoPlayer player) {
        StandardGSYVideoPlayer old = current;
        current = player;
        if (old != null && old != player) {
            old.release();
        }
    }

    /** Called by the stand-in player when it is released. */
    public void clearCurrentPlayer(StandardGSYVideoPlayer player) {
        if (current == player) {
            current = null;
        }
    }

    public static void releaseAllVideos() {
        StandardGSYVideoPlayer player = instance().current;
        instance().current = null;
        if (player != null) {
            player.release();
        }
    }

    public static void onPause() {
        if (instance().current != null) {
            instance().current.onVideoPause();
        }
    }

    public static void onResume() {
        if (instance().current != null) {
            instance().current.onVideoResume();
        }
    }

    /** True while a full-screen player is shown over that Activity. */
    public static boolean isFullState(Activity activity) {
        return findFullPlayer(activity) != null;
    }

    /** Leaves full screen if the Activity of context shows one; true if it did. */
    public static boolean backFromWindowFull(Context context) {
        StandardGSYVideoPlayer full = findFullPlayer(findActivity(context));
        if (full == null) {
            return false;
        }
        full.backFromFull(context);
        return true;
    }

    private static StandardGSYVideoPlayer findFullPlayer(Activity activity) {
        if (activity == null) {
            return null;
        }
        ViewGroup content = activity.findViewById(android.R.id.content);
        if (content == null) {
            return null;
        }
        for (int i = content.getChildCount() - 1; i >= 0; i--) {
            View child = content.getChildAt(i);
            if (child instanceof StandardGSYVideoPlayer && ((StandardGSYVideoPlayer) child).isIfCurrentIsFullscreen()) {
                return (StandardGSYVideoPlayer) child;
            }
        }
        return null;
    }

    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
