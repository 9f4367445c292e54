/*
 * Product entry shared by several lists: id, image, name, link, price and issells are all strings,
 * and the class has no setters.
 */
package com.sc.jianlitea.bean;

/**
 * 商品 (APPredShop, MyYunCang, njself ...)
 */
public class RedBean {
    private String id;
    private String img;
    private String name;
    /*"#" 为无链接*/
    private String link;
    private String price;
    /*销量/库存*/
    private String issells;

    public String getId() {
        return id;
    }

    public String getImg() {
        return img;
    }

    public String getName() {
        return name;
    }

    /**
     * Test for the "#" marker with "#".equals(link), not ==, so a null link gives false instead of
     * throwing.
     */
    public String getLink() {
        return link;
    }

    public String getPrice() {
        return price;
    }

    public String getIssells() {
        return issells;
    }
}
