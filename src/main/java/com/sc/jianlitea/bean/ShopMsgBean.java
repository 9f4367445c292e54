/*
 * Shop message item with image and name text and no setters.
 */
package com.sc.jianlitea.bean;

public class ShopMsgBean {
    private String img;
    private String name;

    public String getImg() {
        return img;
    }

    public String getName() {
        return name;
    }
}
