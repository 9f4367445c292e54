/* Stand-in for GSYVideoPlayer (not served by any registry): switches the Activity between portrait
 * and landscape with setRequestedOrientation, on click (resolveByClick) or, while enabled, following
 * the device's orientation sensor. getScreenType() is the requested ActivityInfo value: 0
 * (landscape) or 1 (portrait, the start). */
package com.shuyu.gsyvideoplayer.utils;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.view.OrientationEventListener;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

public class OrientationUtils {

    private final Activity mActivity;
    private final StandardGSYVideoPlayer mVideoPlayer;
    private final OrientationEventListener mListener;
    private int mScreenType = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
    private boolean mEnable = true;
    /** After a click the sensor is ignored until the device is turned the way the click chose. */
    private boolean mClickLock;

    public OrientationUtils(Activity activity, StandardGSYVideoPlayer videoPlayer) {
        mActivity = activity;
        mVideoPlayer = videoPlayer;
        mListener = new OrientationEventListener(activity.getApplicationContext()) {
            @Override
            public void onOrientationChanged(int angle) {
                followSensor(angle);
            }
        };
        setEnable(true);
    }

    private void followSensor(int angle) {
        if (!mEnable || angle == OrientationEventListener.ORIENTATION_UNKNOWN) {
            return;
        }
        int wanted;
        if (angle >= 330 || angle <= 30) {
            wanted = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        } else if ((angle >= 60 && angle <= 120) || (angle >= 240 && angle <= 300)) {
            wanted = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
        } else {
            return;
        }
        if (mClickLock) {
            if (wanted == mScreenType) {
                mClickLock = false;
            }
            return;
        }
        if (wanted != mScreenType) {
            apply(wanted);
        }
    }

    private void apply(int screenType) {
        mScreenType = screenType;
        mActivity.setRequestedOrientation(screenType);
    }

    /** Turns following the orientation sensor on or off. */
    public void setEnable(boolean enable) {
        mEnable = enable;
        if (enable && mListener.canDetectOrientation()) {
            mListener.enable();
        } else {
            mListener.disable();
        }
    }

    /** Toggles landscape / portrait. */
    public void resolveByClick() {
        mClickLock = true;
        apply(mScreenType == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    /** Back to portrait. */
    public void backToProtVideo() {
        if (mScreenType != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            mClickLock = true;
            apply(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    /** Stops following the sensor for good. */
    public void releaseListener() {
        mEnable = false;
        mListener.disable();
    }

    public int getScreenType() {
        return mScreenType;
    }
}
