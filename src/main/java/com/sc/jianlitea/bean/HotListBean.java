/*
 * Hot event entry holding an id and a name as text, with popularity as an int.
 */
package com.sc.jianlitea.bean;

/**
 * 热点赛事 (appshowlist)
 */
public class HotListBean {
    private String event_id;
    private String event_name;
    /*人气，决定星级*/
    private int renqi;

    public String getEvent_id() {
        return event_id;
    }

    public String getEvent_name() {
        return event_name;
    }

    /**
     * The field is a primitive int, so an answer without it reads as 0.
     */
    public int getRenqi() {
        return renqi;
    }
}
