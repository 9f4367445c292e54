package com.sc.jianlitea.model;

/**
 * 搜索 request body (Gson; field names are the JSON keys). Fields left unset stay null and
 * Gson leaves them out, so istype is an Integer.
 */
public class SearchModel {
    private String uid;
    private String key;
    private Integer istype;
    /*分类id*/
    private String type;
    private String lnglat;
    private String city;

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setIstype(int istype) {
        this.istype = istype;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setLnglat(String lnglat) {
        this.lnglat = lnglat;
    }

    public void setCity(String city) {
        this.city = city;
    }
}
