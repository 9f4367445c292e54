/*
 * Saved product with id, link, logo, name, price and issells, all kept as text; issells must be
 * parsed before any numeric comparison of stock.
 */
package com.sc.jianlitea.bean;

/**
 * 收藏的商品 (GetMapList)
 */
public class ProductCollBean {
    private String id;
    private String link;
    private String logo;
    private String name;
    private String price;
    /*库存*/
    private String issells;

    public String getId() {
        return id;
    }

    public String getLink() {
        return link;
    }

    public String getLogo() {
        return logo;
    }

    public String getName() {
        return name;
    }

    public String getPrice() {
        return price;
    }

    public String getIssells() {
        return issells;
    }
}
