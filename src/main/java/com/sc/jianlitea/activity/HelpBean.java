package com.sc.jianlitea.activity;

/**
 * 帮助中心的一条 (helpList): title is the row text of HelpAdapter, link opens in WebActivity
 */
public class HelpBean {
    private String title;
    private String link;

    public String getTitle() {
        return title;
    }

    public String getLink() {
        return link;
    }
}
