/*
 * Carries the WeChat Pay arguments that the server prepares. Gson fills each String from the key
 * of the same name, and the getters hand the values back unchanged, null where a key is missing.
 */
package com.sc.jianlitea.net.entity;

/**
 * 微信支付参数 (copied into the WeChat PayReq; packageValue is fixed "Sign=WXPay")
 */
public class WeiXinBean {
    private String appid;
    /*商户号*/
    private String partnerid;
    private String prepayid;
    private String noncestr;
    private String timestamp;
    private String sign;

    public String getAppid() {
        return appid;
    }

    public String getPartnerid() {
        return partnerid;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getSign() {
        return sign;
    }
}
