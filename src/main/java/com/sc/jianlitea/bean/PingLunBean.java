/*
 * Product review holding name, logo and content text, all read-only.
 */
package com.sc.jianlitea.bean;

/**
 * 商品评论
 */
public class PingLunBean {
    private String name;
    private String logo;
    private String content;

    public String getName() {
        return name;
    }

    public String getLogo() {
        return logo;
    }

    public String getContent() {
        return content;
    }
}
