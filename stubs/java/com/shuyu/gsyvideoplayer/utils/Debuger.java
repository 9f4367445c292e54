/* Stand-in for GSYVideoPlayer (not served by any registry): error log line. */
package com.shuyu.gsyvideoplayer.utils;

import android.util.Log;

public class Debuger {

    private static final String TAG = "GSYVideoPlayer";

    public static void printfError(String log) {
        Log.e(TAG, String.valueOf(log));
    }
}
