/*
 * Read-only holder for one shipping address: id, recipient name and mobile, region, street detail
 * and a default flag; only getters exist here.
 */
package com.sc.jianlitea.activity;

/**
 * 收货地址 (AddAddr)
 */
public class AddrBean {
    private String id;
    private String name;
    private String mobile;
    /*省市区*/
    private String addr;
    /*详细地址*/
    private String addrinfo;
    /*1 为默认地址*/
    private int check;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getMobile() {
        return mobile;
    }

    public String getAddr() {
        return addr;
    }

    public String getAddrinfo() {
        return addrinfo;
    }

    /**
     * Returns the stored default flag unchanged; a value of 0 means the address was not marked as
     * default.
     */
    public int getCheck() {
        return check;
    }
}
