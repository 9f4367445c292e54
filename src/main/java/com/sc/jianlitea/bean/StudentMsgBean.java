/*
 * Holds one student entry as text: ids, name, logo, location, media references, a review status,
 * counts and a ranking, each behind a getter and setter that store and return the value unchanged.
 */
package com.sc.jianlitea.bean;

public class StudentMsgBean {

    /*搜索后的ID刷新界面*/
    private String event_id;

    /*拍摄图片 多张图片*/
    private String imgs;

    /*拍摄时的位置*/
    private String addr;
    /*0 待审核  1成功 2失败  98病假*/
    private String status;
    /*搜索的ID*/
    private String student_id;
    /*学生姓名*/
    private String name;
    /*学生评论数*/
    private String comment;
    /*学生logo*/
    private String logo;
    /*学生点赞数*/
    private String zan;
    /*学生人气*/
    private String renqi;
    /*视频*/
    private String video;
    /*地区*/
    private String area_name;
    /*区县排名*/
    private String paiming;

    /**
     * Prints all thirteen fields in declaration order, each in quotes, so a null shows as 'null'
     * and a count such as zan = 5 appears as zan='5'.
     */
    @Override
    public String toString() {
        return "StudentMsgBean{" +
                "event_id='" + event_id + '\'' +
                ", imgs='" + imgs + '\'' +
                ", addr='" + addr + '\'' +
                ", status='" + status + '\'' +
                ", student_id='" + student_id + '\'' +
                ", name='" + name + '\'' +
                ", comment='" + comment + '\'' +
                ", logo='" + logo + '\'' +
                ", zan='" + zan + '\'' +
                ", renqi='" + renqi + '\'' +
                ", video='" + video + '\'' +
                ", area_name='" + area_name + '\'' +
                ", paiming='" + paiming + '\'' +
                '}';
    }

    public String getEvent_id() {
        return event_id;
    }

    public void setEvent_id(String event_id) {
        this.event_id = event_id;
    }

    /**
     * Returns every image in one String; this class never splits it, so how several images are
     * separated is left to the caller.
     */
    public String getImgs() {
        return imgs;
    }

    public void setImgs(String imgs) {
        this.imgs = imgs;
    }

    public String getAddr() {
        return addr;
    }

    public void setAddr(String addr) {
        this.addr = addr;
    }

    /**
     * Returns the status code as a String, so the values on the field, including 98, are compared
     * as text, for example "98".equals(getStatus()), which also copes with null.
     */
    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getStudent_id() {
        return student_id;
    }

    public void setStudent_id(String student_id) {
        this.student_id = student_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    /**
     * Counts such as zan, comment and renqi are Strings, so adding or sorting them needs parsing;
     * compared as text, "10" sorts before "9".
     */
    public String getZan() {
        return zan;
    }

    public void setZan(String zan) {
        this.zan = zan;
    }

    public String getRenqi() {
        return renqi;
    }

    public void setRenqi(String renqi) {
        this.renqi = renqi;
    }

    public String getVideo() {
        return video;
    }

    public void setVideo(String video) {
        this.video = video;
    }

    public String getArea_name() {
        return area_name;
    }

    public void setArea_name(String area_name) {
        this.area_name = area_name;
    }

    public String getPaiming() {
        return paiming;
    }

    public void setPaiming(String paiming) {
        this.paiming = paiming;
    }
}
