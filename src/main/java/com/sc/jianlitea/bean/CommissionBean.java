/*
 * Read-only commission record whose description, date and amount stay as text; no method in the
 * class ever sets them.
 */
package com.sc.jianlitea.bean;

/**
 * 核销佣金记录 (HeXiaoLu)
 */
public class CommissionBean {
    private String info;
    private String dateline;
    private String num;

    public String getInfo() {
        return info;
    }

    public String getDateline() {
        return dateline;
    }

    public String getNum() {
        return num;
    }
}
