/*
 * Request body for contest sign-up, filled through setters and sent as JSON. The getters let a
 * form read back the values it entered, while uid, dnum and qid can only be set.
 */
package com.sc.jianlitea.json;

/**
 * 赛区报名 request body (Gson; field names are the JSON keys).
 */
public class MatchSignBean {
    /**
     * Unset fields stay null, and with Gson's default settings null fields are left out of the
     * JSON entirely.
     */
    private String uid;
    private String name;
    private String mobile;
    private String sex;
    /**
     * Age is text, so no numeric range is checked here.
     */
    private String age;
    /*赛区id*/
    private String qaddr;
    /*抖音号*/
    private String dnum;
    /*其他平台号*/
    private String qid;
    /*参赛宣言*/
    private String content;
    /*照片地址，以 @#@ 相连*/
    private String imgs;
    private String video;

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getQaddr() {
        return qaddr;
    }

    public void setQaddr(String qaddr) {
        this.qaddr = qaddr;
    }

    public void setDnum(String dnum) {
        this.dnum = dnum;
    }

    public void setQid(String qid) {
        this.qid = qid;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getImgs() {
        return imgs;
    }

    public void setImgs(String imgs) {
        this.imgs = imgs;
    }

    public String getVideo() {
        return video;
    }

    public void setVideo(String video) {
        this.video = video;
    }
}
