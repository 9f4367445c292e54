package com.sc.jianlitea.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * 资讯 (APPZXShop). NewsFragment sets type from the selected category's ismy; the type is also
 * the row type of DynamicAdapter (1 图片, 2 视频).
 */
public class DynamicBean implements MultiItemEntity {
    private int type;
    private String img;
    private String video;
    private String name;
    private String dateline;
    /*"#" 为无链接*/
    private String link;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getImg() {
        return img;
    }

    public String getVideo() {
        return video;
    }

    public String getName() {
        return name;
    }

    public String getDateline() {
        return dateline;
    }

    public String getLink() {
        return link;
    }

    @Override
    public int getItemType() {
        return type;
    }
}
