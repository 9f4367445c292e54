/*
 * Read-only coupon with an id, name, face value, a max value and an end time, all kept as the text
 * received; no setter or constructor writes them.
 */
package com.sc.jianlitea.bean;

/**
 * 优惠券 (GetYouHuiList)
 */
public class CouPonBean {
    private String id;
    private String name;
    /*面额，以 BigDecimal 计算*/
    private String price;
    private String max;
    private String endtime;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPrice() {
        return price;
    }

    public String getMax() {
        return max;
    }

    public String getEndtime() {
        return endtime;
    }
}
