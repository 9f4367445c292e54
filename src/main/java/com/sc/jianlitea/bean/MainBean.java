/*
 * Read-only card of image, title, description and address text; the class has no setter or
 * constructor to fill them.
 */
package com.sc.jianlitea.bean;

public class MainBean {
    private String img;
    private String title;
    private String desc;
    private String addr;

    public String getImg() {
        return img;
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public String getAddr() {
        return addr;
    }
}
