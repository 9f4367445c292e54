/* Stand-in for RxTools (not served by any registry): RxTool keeps the application context that RxToast uses. */
package com.vondear.rxtools;

import android.content.Context;

public class RxTool {

    private static Context sContext;

    /**
     * Called once from Application.onCreate; keeps the application context.
     */
    public static void init(Context context) {
        sContext = context.getApplicationContext();
    }

    /**
     * The context given to init; throws if init was never called.
     */
    public static Context getContext() {
        if (sContext == null) {
            throw new IllegalStateException("RxTool.init(Context) was not called");
        }
        return sContext;
    }
}
