/*
 * Immutable entry built in code from an int icon and a title, both set once in the constructor.
 */
package com.sc.jianlitea.bean;

/**
 * 自营页的分类入口：图标和名称
 */
public class SelfCateBean {
    private int icon;
    private String title;

    public SelfCateBean(int icon, String title) {
        this.icon = icon;
        this.title = title;
    }

    public int getIcon() {
        return icon;
    }

    public String getTitle() {
        return title;
    }
}
