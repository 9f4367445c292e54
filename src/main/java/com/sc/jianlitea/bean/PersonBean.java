/*
 * Entry built in code from an int icon, a title and a number; count is the only field that changes
 * afterwards, through setCount.
 */
package com.sc.jianlitea.bean;

/**
 * 个人中心的一个入口：图标、名称和编号 (the number picks the action)
 */
public class PersonBean {
    private int icon;
    private String title;
    private int num;
    /** 角标数字（购物车件数） */
    private int count;

    /**
     * count is not taken here and starts at 0 until setCount runs.
     */
    public PersonBean(int icon, String title, int num) {
        this.icon = icon;
        this.title = title;
        this.num = num;
    }

    public int getIcon() {
        return icon;
    }

    public String getTitle() {
        return title;
    }

    public int getNum() {
        return num;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
