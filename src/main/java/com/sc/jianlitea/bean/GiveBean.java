/*
 * One transfer record holding the other party's mobile, a date, and the type and amount as text;
 * no method writes any field.
 */
package com.sc.jianlitea.bean;

/**
 * 米莲转让记录 (UserMlZR_jl)
 */
public class GiveBean {
    private String mobile;
    private String dateline;
    /*与 num 拼接显示*/
    private String type;
    private String num;

    public String getMobile() {
        return mobile;
    }

    public String getDateline() {
        return dateline;
    }

    public String getType() {
        return type;
    }

    public String getNum() {
        return num;
    }
}
