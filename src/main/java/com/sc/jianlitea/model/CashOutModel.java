package com.sc.jianlitea.model;

/**
 * 提现/转让 request body (Gson; field names are the JSON keys). Fields left unset stay null
 * and Gson leaves them out, so the numbers are Integers.
 */
public class CashOutModel {
    private String uid;
    private String name;
    private String mobile;
    private String bankname;
    /*金额*/
    private String num;
    private String pwd;
    private String nc;
    private Integer type;
    private Integer tbak;

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setBankname(String bankname) {
        this.bankname = bankname;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }

    public void setNc(String nc) {
        this.nc = nc;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setTbak(int tbak) {
        this.tbak = tbak;
    }
}
