package com.sc.jianlitea.net.entity;

/**
 * 圈子 request body (Gson; field names are the JSON keys). Fields left unset stay null and Gson
 * leaves them out, so the numbers are Integers.
 */
public class CircleEnity {
    private String uid;
    /*帖子id*/
    private String id;
    private String suid;
    /*回复对象*/
    private String tid;
    private String title;
    /*图片/视频地址，以 @#@ 相连*/
    private String imgs;
    private Integer type;
    private Integer page;
    private Integer nc;

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setSuid(String suid) {
        this.suid = suid;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setImgs(String imgs) {
        this.imgs = imgs;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setNc(int nc) {
        this.nc = nc;
    }
}
