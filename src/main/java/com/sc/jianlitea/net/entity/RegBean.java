package com.sc.jianlitea.net.entity;

/**
 * Request body (Gson) for register, bind, real-name and list calls, and the answer of several of
 * them. Field names are the JSON keys the server reads: VerifyCode and Pwd keep the case of the
 * hand-built bodies (RegActivity, BindMobileActivity). Fields left unset stay null and Gson leaves
 * them out, so type is an Integer.
 */
public class RegBean {
    private String uid;
    private String id;
    private String mobile;
    private String VerifyCode;
    private String Pwd;
    private String openid;
    /*邀请码*/
    private String code;
    private String name;
    private String idcard;
    /*手持身份证照片*/
    private String handimg;
    /*身份证背面照片*/
    private String backimg;
    private Integer type;
    /*1审核中 2已认证 3未通过*/
    private int checkstatus;
    private String errorinfo;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setVerifyCode(String verifyCode) {
        VerifyCode = verifyCode;
    }

    public void setPwd(String pwd) {
        Pwd = pwd;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setIdcard(String idcard) {
        this.idcard = idcard;
    }

    public void setHandimg(String handimg) {
        this.handimg = handimg;
    }

    public void setBackimg(String backimg) {
        this.backimg = backimg;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getCheckstatus() {
        return checkstatus;
    }

    public String getErrorinfo() {
        return errorinfo;
    }
}
