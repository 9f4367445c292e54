/*
 * Read-only history row with id, name, logo, info, dateline, errorinfo, pay and num, all as text.
 */
package com.sc.jianlitea.bean;

/**
 * 钻石/产品明细 (MyCD4List, MySAGList ...)
 */
public class SAGAllBean {
    private String id;
    private String name;
    private String logo;
    private String info;
    private String dateline;
    private String errorinfo;
    /*"+" 收入，其他为支出*/
    private String pay;
    private String num;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getLogo() {
        return logo;
    }

    public String getInfo() {
        return info;
    }

    public String getDateline() {
        return dateline;
    }

    public String getErrorinfo() {
        return errorinfo;
    }

    /**
     * Testing with "+".equals(pay) makes a null pay fall into the other branch rather than throw.
     */
    public String getPay() {
        return pay;
    }

    public String getNum() {
        return num;
    }
}
