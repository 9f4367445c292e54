/*
 * Read-only holder for one post's details. Unlike CircleBean, its like, favourite and comment
 * counts are strings, while the zancheck, cangcheck and check flags stay ints.
 */
package com.sc.jianlitea.bean;

import java.util.List;

/**
 * 帖子详情 (messageinfo type 5)
 */
public class CircleMsgBean {
    private String suid;
    private String logo;
    private String name;
    private String time;
    private String title;
    /**
     * The counts are text here, so a screen can show them directly but must parse them before
     * doing any arithmetic.
     */
    private String zannum;
    private String cangnum;
    private String paynum;
    /*0 未赞*/
    private int zancheck;
    /*0 未收藏*/
    private int cangcheck;
    /*0/1 图片，其他为视频*/
    private int check;
    /**
     * Image or video addresses, to be read according to check.
     */
    private List<String> imgs;

    public String getSuid() {
        return suid;
    }

    public String getLogo() {
        return logo;
    }

    public String getName() {
        return name;
    }

    public String getTime() {
        return time;
    }

    public String getTitle() {
        return title;
    }

    public String getZannum() {
        return zannum;
    }

    public String getCangnum() {
        return cangnum;
    }

    public String getPaynum() {
        return paynum;
    }

    public int getZancheck() {
        return zancheck;
    }

    public int getCangcheck() {
        return cangcheck;
    }

    public int getCheck() {
        return check;
    }

    public List<String> getImgs() {
        return imgs;
    }
}
