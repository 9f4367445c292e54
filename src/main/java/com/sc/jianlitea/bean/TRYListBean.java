/*
 * List entry holding name, logo, wx, lingyu, jianjie and addrinfo text; these match TRBean's
 * profile keys but leave out uid, sex and email, and nothing here writes them.
 */
package com.sc.jianlitea.bean;

/**
 * 同日缘列表 (TongRiYuanList)
 */
public class TRYListBean {
    private String name;
    private String logo;
    private String wx;
    private String lingyu;
    private String jianjie;
    private String addrinfo;

    public String getName() {
        return name;
    }

    public String getLogo() {
        return logo;
    }

    public String getWx() {
        return wx;
    }

    public String getLingyu() {
        return lingyu;
    }

    public String getJianjie() {
        return jianjie;
    }

    public String getAddrinfo() {
        return addrinfo;
    }
}
