/*
 * Read-only data for the order confirmation: name and logo, plus the recipient's name, mobile and
 * address. Having only getters, it is filled by reflection, as a JSON parser does.
 */
package com.sc.jianlitea.normal.bean;

/**
 * 确认订单 (BayInfobaks)
 */
public class ConfirmAll6Bean {
    private String name;
    private String logo;
    /*收货人*/
    private String uname;
    private String mobile;
    private String uaddr;

    public String getName() {
        return name;
    }

    public String getLogo() {
        return logo;
    }

    public String getUname() {
        return uname;
    }

    public String getMobile() {
        return mobile;
    }

    public String getUaddr() {
        return uaddr;
    }
}
