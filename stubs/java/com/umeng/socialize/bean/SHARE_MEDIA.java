/* Stand-in for the Umeng share SDK (not served by any registry): the share and sign-in platforms the app names. */
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN("微信"),
    WEIXIN_CIRCLE("微信朋友圈"),
    QQ("QQ"),
    QZONE("QQ空间"),
    ALIPAY("支付宝");

    private final String mShowWord;

    SHARE_MEDIA(String showWord) {
        mShowWord = showWord;
    }

    /**
     * The target's display name, e.g. "微信".
     */
    public String getShowWord() {
        return mShowWord;
    }
}
