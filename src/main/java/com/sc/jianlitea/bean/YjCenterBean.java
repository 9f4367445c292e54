/*
 * Agent city result of city, count and price, each kept as text and read-only with no setters.
 */
package com.sc.jianlitea.bean;

/**
 * 代理城市业绩 (YjMsgBean.daililist)
 */
public class YjCenterBean {
    private String dailicity;
    private String nums;
    private String price;

    public String getDailicity() {
        return dailicity;
    }

    public String getNums() {
        return nums;
    }

    public String getPrice() {
        return price;
    }
}
