package com.sc.jianlitea.bean;

/**
 * 同日缘资料: the answer of TongRiYuaninfo and the request body (Gson) of the 同日缘 calls; field
 * names are the JSON keys. Fields left unset stay null and Gson leaves them out, so the request
 * numbers are Integers.
 */
public class TRBean {
    private String uid;
    private String name;
    private String sex;
    private String wx;
    private String email;
    /*领域*/
    private String lingyu;
    /*简介*/
    private String jianjie;
    private String addrinfo;
    private String logo;
    /*搜索关键字*/
    private String key;
    private Integer type;
    private Integer nc;
    private Integer page;

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getWx() {
        return wx;
    }

    public void setWx(String wx) {
        this.wx = wx;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getLingyu() {
        return lingyu;
    }

    public void setLingyu(String lingyu) {
        this.lingyu = lingyu;
    }

    public String getJianjie() {
        return jianjie;
    }

    public void setJianjie(String jianjie) {
        this.jianjie = jianjie;
    }

    public String getAddrinfo() {
        return addrinfo;
    }

    public void setAddrinfo(String addrinfo) {
        this.addrinfo = addrinfo;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setNc(int nc) {
        this.nc = nc;
    }

    public void setPage(int page) {
        this.page = page;
    }
}
