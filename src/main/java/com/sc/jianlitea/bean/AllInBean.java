/*
 * Carries one record of thirty-seven text values as a mutable bean: every field is a String,
 * written through a matching public setter and read through a matching getter, and the only
 * constructor is the implicit no-argument one. None of the methods validate, trim, convert or
 * relate values, so a getter returns exactly what the last setter call stored, or null if none was
 * made. toString renders every field in declaration order. Accessor names keep the underscores of
 * the fields (getStudent_id, setS_province), so renaming a field means renaming its pair as well.
 */
package com.sc.jianlitea.bean;

public class AllInBean {

    /**
     * Every field, age included, is a String, so code that needs a number must parse it first and
     * deal with null or non-numeric text itself.
     */
    private String student_id;
    private String name;
    private String area_id;
    private String addr;
    private String tel;
    private String id_card;
    private String sponsor;
    private String comment;
    private String status;
    private String url;
    private String logo;
    private String zan;
    private String renqi;
    private String event_id;
    /**
     * The gift_ fields are separate members with gapped numbering (8, 9, 11, then 15 to 20). Each
     * has its own getter, setter and toString entry, so supporting another number means adding all
     * four pieces by hand.
     */
    private String gift_8;
    private String gift_9;
    private String gift_11;
    private String gift_15;
    private String gift_16;
    private String gift_17;
    private String gift_18;
    private String gift_19;
    private String gift_20;
    /**
     * s_province, s_city, s_area and s_allinfo are independent strings, and nothing here builds
     * s_allinfo from the others, so each must be set on its own.
     */
    private String s_province;
    private String s_city;
    private String s_allinfo;
    private String sex;
    private String age;
    private String dnum;
    private String qid;
    private String imgs;
    private String video;
    private String uid;
    private String s_area;
    /**
     * check and checks are two unrelated fields with no code linking them, and setting one leaves
     * the other untouched.
     */
    private String check;
    private String errorinfo;
    private String checks;

    /**
     * String concatenation turns a null field into the text null, so an unset value prints as
     * name='null' and looks the same as a stored "null". Nothing generates this list, so a new
     * field must be appended here by hand.
     */
    @Override
    public String toString() {
        return "AllInBean{" +
                "student_id='" + student_id + '\'' +
                ", name='" + name + '\'' +
                ", area_id='" + area_id + '\'' +
                ", addr='" + addr + '\'' +
                ", tel='" + tel + '\'' +
                ", id_card='" + id_card + '\'' +
                ", sponsor='" + sponsor + '\'' +
                ", comment='" + comment + '\'' +
                ", status='" + status + '\'' +
                ", url='" + url + '\'' +
                ", logo='" + logo + '\'' +
                ", zan='" + zan + '\'' +
                ", renqi='" + renqi + '\'' +
                ", event_id='" + event_id + '\'' +
                ", gift_8='" + gift_8 + '\'' +
                ", gift_9='" + gift_9 + '\'' +
                ", gift_11='" + gift_11 + '\'' +
                ", gift_15='" + gift_15 + '\'' +
                ", gift_16='" + gift_16 + '\'' +
                ", gift_17='" + gift_17 + '\'' +
                ", gift_18='" + gift_18 + '\'' +
                ", gift_19='" + gift_19 + '\'' +
                ", gift_20='" + gift_20 + '\'' +
                ", s_province='" + s_province + '\'' +
                ", s_city='" + s_city + '\'' +
                ", s_allinfo='" + s_allinfo + '\'' +
                ", sex='" + sex + '\'' +
                ", age='" + age + '\'' +
                ", dnum='" + dnum + '\'' +
                ", qid='" + qid + '\'' +
                ", imgs='" + imgs + '\'' +
                ", video='" + video + '\'' +
                ", uid='" + uid + '\'' +
                ", s_area='" + s_area + '\'' +
                ", check='" + check + '\'' +
                ", errorinfo='" + errorinfo + '\'' +
                ", checks='" + checks + '\'' +
                '}';
    }

    /**
     * The accessors below are plain field access with no side effects. A setter stores the
     * reference it is given and accepts null or an empty string unchanged.
     */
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

    public String getArea_id() {
        return area_id;
    }

    public void setArea_id(String area_id) {
        this.area_id = area_id;
    }

    public String getAddr() {
        return addr;
    }

    public void setAddr(String addr) {
        this.addr = addr;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public String getId_card() {
        return id_card;
    }

    public void setId_card(String id_card) {
        this.id_card = id_card;
    }

    public String getSponsor() {
        return sponsor;
    }

    public void setSponsor(String sponsor) {
        this.sponsor = sponsor;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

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

    public String getEvent_id() {
        return event_id;
    }

    public void setEvent_id(String event_id) {
        this.event_id = event_id;
    }

    public String getGift_8() {
        return gift_8;
    }

    public void setGift_8(String gift_8) {
        this.gift_8 = gift_8;
    }

    public String getGift_9() {
        return gift_9;
    }

    public void setGift_9(String gift_9) {
        this.gift_9 = gift_9;
    }

    public String getGift_11() {
        return gift_11;
    }

    public void setGift_11(String gift_11) {
        this.gift_11 = gift_11;
    }

    public String getGift_15() {
        return gift_15;
    }

    public void setGift_15(String gift_15) {
        this.gift_15 = gift_15;
    }

    public String getGift_16() {
        return gift_16;
    }

    public void setGift_16(String gift_16) {
        this.gift_16 = gift_16;
    }

    public String getGift_17() {
        return gift_17;
    }

    public void setGift_17(String gift_17) {
        this.gift_17 = gift_17;
    }

    public String getGift_18() {
        return gift_18;
    }

    public void setGift_18(String gift_18) {
        this.gift_18 = gift_18;
    }

    public String getGift_19() {
        return gift_19;
    }

    public void setGift_19(String gift_19) {
        this.gift_19 = gift_19;
    }

    public String getGift_20() {
        return gift_20;
    }

    public void setGift_20(String gift_20) {
        this.gift_20 = gift_20;
    }

    public String getS_province() {
        return s_province;
    }

    public void setS_province(String s_province) {
        this.s_province = s_province;
    }

    public String getS_city() {
        return s_city;
    }

    public void setS_city(String s_city) {
        this.s_city = s_city;
    }

    public String getS_allinfo() {
        return s_allinfo;
    }

    public void setS_allinfo(String s_allinfo) {
        this.s_allinfo = s_allinfo;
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

    public String getDnum() {
        return dnum;
    }

    public void setDnum(String dnum) {
        this.dnum = dnum;
    }

    public String getQid() {
        return qid;
    }

    public void setQid(String qid) {
        this.qid = qid;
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

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getS_area() {
        return s_area;
    }

    public void setS_area(String s_area) {
        this.s_area = s_area;
    }

    /**
     * getCheck reads check, not checks. The two accessor pairs differ only by the trailing s, so
     * mixing them up still compiles.
     */
    public String getCheck() {
        return check;
    }

    public void setCheck(String check) {
        this.check = check;
    }

    public String getErrorinfo() {
        return errorinfo;
    }

    public void setErrorinfo(String errorinfo) {
        this.errorinfo = errorinfo;
    }

    public String getChecks() {
        return checks;
    }

    public void setChecks(String checks) {
        this.checks = checks;
    }


}
