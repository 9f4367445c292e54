/* Stand-in for the Umeng share SDK (not served by any registry): keeps the platform keys the app configures (no platform SDK uses them here). */
package com.umeng.socialize;

public class PlatformConfig {

    static String sWeixinAppId;
    static String sWeixinAppSecret;
    static String sWXFileProvider;
    static String sAlipayAppId;

    public static void setWeixin(String appId, String appSecret) {
        sWeixinAppId = appId;
        sWeixinAppSecret = appSecret;
    }

    public static void setWXFileProvider(String authority) {
        sWXFileProvider = authority;
    }

    public static void setAlipay(String appId) {
        sAlipayAppId = appId;
    }
}
