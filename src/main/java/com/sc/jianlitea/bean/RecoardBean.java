/*
 * Read-only record of info, price, pay, num and dateline text; absent fields read as null, so
 * string-joining pay and num can yield the text "null".
 */
package com.sc.jianlitea.bean;

/**
 * 记录 (GetJLList)
 */
public class RecoardBean {
    private String info;
    private String price;
    /*与 num 拼接显示*/
    private String pay;
    private String num;
    private String dateline;

    public String getInfo() {
        return info;
    }

    public String getPrice() {
        return price;
    }

    public String getPay() {
        return pay;
    }

    public String getNum() {
        return num;
    }

    public String getDateline() {
        return dateline;
    }
}
