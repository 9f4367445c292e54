/*
 * Search result for a multi-layout list, carrying both product fields (price, issells, link) and
 * shop fields (shopname, shopaddrinfo). itemType is not part of the parsed text; getItemType hands
 * it to the adapter.
 */
package com.sc.jianlitea.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/**
 * 搜索结果. The search screens set the item type (1, 2 or 3) after parsing; it picks the row
 * layout.
 */
public class SearchBean implements MultiItemEntity {
    private String id;
    private String img;
    private String logo;
    private String name;
    private String link;
    private String shopname;
    private String shopaddrinfo;
    private String price;
    /*销量/库存*/
    private String issells;
    /**
     * String list held as parsed; the getter returns it directly, null when absent.
     */
    private List<String> catearr;
    /**
     * Starts at 0 unless setItemType runs, and 0 is not one of the types 1, 2 or 3 the screens
     * set.
     */
    private int itemType;

    public String getId() {
        return id;
    }

    public String getImg() {
        return img;
    }

    public String getLogo() {
        return logo;
    }

    public String getName() {
        return name;
    }

    public String getLink() {
        return link;
    }

    public String getShopname() {
        return shopname;
    }

    public String getShopaddrinfo() {
        return shopaddrinfo;
    }

    public String getPrice() {
        return price;
    }

    public String getIssells() {
        return issells;
    }

    public List<String> getCatearr() {
        return catearr;
    }

    @Override
    public int getItemType() {
        // Returns the stored value unchanged; nothing derives it from the other fields.
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }
}
