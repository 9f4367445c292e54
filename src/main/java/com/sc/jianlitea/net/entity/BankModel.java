package com.sc.jianlitea.net.entity;

/**
 * 绑定银行卡 request body (Gson; field names are the JSON keys).
 */
public class BankModel {
    private String uid;
    /*持卡人*/
    private String bankname;
    /*卡号*/
    private String bankno;
    /*开户支行*/
    private String bankzname;
    /*预留手机号*/
    private String bankmobile;

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setBankname(String bankname) {
        this.bankname = bankname;
    }

    public void setBankno(String bankno) {
        this.bankno = bankno;
    }

    public void setBankzname(String bankzname) {
        this.bankzname = bankzname;
    }

    public void setBankmobile(String bankmobile) {
        this.bankmobile = bankmobile;
    }
}
