/*
 * Merchant card with logo, shop name, address and link text plus a string tag list, all filled
 * without setters.
 */
package com.sc.jianlitea.bean;

import java.util.List;

/**
 * 联盟商家 (APPindex)
 */
public class UnionBean {
    private String logo;
    private String shopname;
    private String address;
    private String link;
    private List<String> tag;

    public String getLogo() {
        return logo;
    }

    public String getShopname() {
        return shopname;
    }

    public String getAddress() {
        return address;
    }

    public String getLink() {
        return link;
    }

    /**
     * Returns the held list itself, null when the answer had no tags.
     */
    public List<String> getTag() {
        return tag;
    }
}
