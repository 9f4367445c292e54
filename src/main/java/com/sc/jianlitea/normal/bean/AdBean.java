/*
 * Read-only holder for one start-up ad's img and url strings.
 */
package com.sc.jianlitea.normal.bean;

/**
 * 启动广告 (GetBannerList)
 */
public class AdBean {
    private String img;
    private String url;

    public String getImg() {
        return img;
    }

    public String getUrl() {
        return url;
    }
}
