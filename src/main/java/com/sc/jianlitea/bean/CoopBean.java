package com.sc.jianlitea.bean;

/**
 * 合作单位 (built from the match info's ad2 / url2)
 */
public class CoopBean {
    private String logo;
    private String url;

    public CoopBean(String logo, String url) {
        this.logo = logo;
        this.url = url;
    }

    public String getLogo() {
        return logo;
    }

    public String getUrl() {
        return url;
    }
}
