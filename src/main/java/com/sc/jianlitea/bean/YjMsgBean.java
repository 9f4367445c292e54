/*
 * Carries a performance summary of three text figures plus daililist, a list of YjCenterBean
 * entries, each behind a getter and setter that store and return the value unchanged.
 */
package com.sc.jianlitea.bean;

import java.util.List;

/**
 *业绩查询
 */
public class YjMsgBean {
    /**
     * gerenprice个人总业绩
     * shichangnum市场覆盖数量
     * shiprice市场覆盖营业额
     * daililist
     */

    public String getGerenprice() {
        return gerenprice;
    }

    public void setGerenprice(String gerenprice) {
        this.gerenprice = gerenprice;
    }

    private String shichangnum;
    private String shiprice;
    private String gerenprice;

    public String getShichangnum() {
        return shichangnum;
    }

    public void setShichangnum(String shichangnum) {
        this.shichangnum = shichangnum;
    }

    public String getShiprice() {
        return shiprice;
    }

    public void setShiprice(String shiprice) {
        this.shiprice = shiprice;
    }

    public List<YjCenterBean> getDaililist() {
        return daililist;
    }

    public void setDaililist(List<YjCenterBean> daililist) {
        this.daililist = daililist;
    }

    /**
     * The setter stores the list reference and the getter returns it, so edits to the list
     * returned by getDaililist change this bean's contents; it is null until set.
     */
    private List<YjCenterBean>  daililist;

}
