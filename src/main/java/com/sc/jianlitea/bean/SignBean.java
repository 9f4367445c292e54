package com.sc.jianlitea.bean;

/**
 * 签到记录 (getQianDao)
 */
public class SignBean {
    /*签到的日 (数字文本)*/
    private String signDate;

    public String getSignDate() {
        return signDate;
    }
}
