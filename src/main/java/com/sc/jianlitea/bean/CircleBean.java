/*
 * Holds one post and also serves as a multi-type list item. getItemType returns the stored
 * itemType unchanged; nothing in this class derives it from check, so a list shows the right row
 * type only after setItemType has been called. Apart from itemType and localMedia, only the like
 * flag and count, the favourite flag and count, and videoext have setters; every other field is
 * read-only.
 */
package com.sc.jianlitea.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.List;

/**
 * 圈子帖子 (messageinfo list). The list screens set the item type from check: 0/1 图片 (1),
 * otherwise 视频 (2), and wrap imgs into localMedia for the image grid.
 */
public class CircleBean implements MultiItemEntity {
    private String id;
    private String suid;
    private String logo;
    private String name;
    private String time;
    private String title;
    /**
     * Media-kind flag; the row type used by the list is kept separately in itemType.
     */
    private int check;
    /*图片或视频地址*/
    private List<String> imgs;
    /*0 未赞*/
    private int zancheck;
    private int zannum;
    /*0 未收藏*/
    private int cangcheck;
    private int cangnum;
    /*评论数*/
    private int paynum;
    private String videoext;
    /**
     * Stays 0 until it is set; multi-type lists use this value to pick the row layout.
     */
    private int itemType;
    private List<LocalMedia> localMedia;

    public String getId() {
        return id;
    }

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

    public int getCheck() {
        return check;
    }

    public List<String> getImgs() {
        return imgs;
    }

    public int getZancheck() {
        return zancheck;
    }

    /**
     * zancheck and zannum are set separately; no code here keeps the count in step with the flag,
     * and the same holds for cangcheck and cangnum.
     */
    public void setZancheck(int zancheck) {
        this.zancheck = zancheck;
    }

    public int getZannum() {
        return zannum;
    }

    public void setZannum(int zannum) {
        this.zannum = zannum;
    }

    public int getCangcheck() {
        return cangcheck;
    }

    public void setCangcheck(int cangcheck) {
        this.cangcheck = cangcheck;
    }

    public int getCangnum() {
        return cangnum;
    }

    public void setCangnum(int cangnum) {
        this.cangnum = cangnum;
    }

    public int getPaynum() {
        return paynum;
    }

    public void setVideoext(String videoext) {
        this.videoext = videoext;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    /**
     * Null until setLocalMedia is called.
     */
    public List<LocalMedia> getLocalMedia() {
        return localMedia;
    }

    public void setLocalMedia(List<LocalMedia> localMedia) {
        this.localMedia = localMedia;
    }
}
