/* Stand-in for Umeng common (analytics; the served jar fails bytecode verification on the JVM
 * host): keeps the application context for UMSLEnvelopeBuild and reports nothing anywhere. */
package com.umeng.commonsdk;

import android.content.Context;

import com.umeng.commonsdk.stateless.UMSLEnvelopeBuild;

public class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;

    public static void preInit(Context context, String appkey, String channel) {
        UMSLEnvelopeBuild.mContext = context.getApplicationContext();
    }

    public static void init(Context context, String appkey, String channel, int deviceType, String pushSecret) {
        UMSLEnvelopeBuild.mContext = context.getApplicationContext();
    }
}
