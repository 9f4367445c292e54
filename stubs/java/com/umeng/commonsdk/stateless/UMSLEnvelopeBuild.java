/* Stand-in for Umeng common (see UMConfigure): the application context that the app borrows. */
package com.umeng.commonsdk.stateless;

import android.content.Context;

public class UMSLEnvelopeBuild {
    public static Context mContext;
}
