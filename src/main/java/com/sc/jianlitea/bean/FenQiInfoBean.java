/*
 * Holds six String values and a list of PillBean entries as a plain mutable bean. The accessors
 * only store and return the fields, with no parsing or checks.
 */
package com.sc.jianlitea.bean;

import java.util.List;

public class FenQiInfoBean {

    /**
     * endtime, price and payprice are text, so any date or amount logic must parse them first.
     */
    private String endtime;
    private String qi;
    private String price;
    private String qishu;
    private String ids;
    private String payprice;
    /**
     * list is null until setList is called, and getList returns the stored list itself rather than
     * a copy.
     */
    private List<PillBean> list;

    public String getIds() {
        return ids;
    }

    public void setIds(String ids) {
        this.ids = ids;
    }

    public String getPayprice() {
        return payprice;
    }

    public void setPayprice(String payprice) {
        this.payprice = payprice;
    }

    public List<PillBean> getList() {
        return list;
    }

    public void setList(List<PillBean> list) {
        this.list = list;
    }

    public String getQishu() {
        return qishu;
    }

    public void setQishu(String qishu) {
        this.qishu = qishu;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getQi() {
        return qi;
    }

    public void setQi(String qi) {
        this.qi = qi;
    }

    public String getEndtime() {
        return endtime;
    }

    public void setEndtime(String endtime) {
        this.endtime = endtime;
    }
}
