/*
 * Holds one cart line: quantity, product text and image fields, a float price, a state code and
 * three backup strings, each behind a getter and setter that store and return the value unchanged.
 */
package com.sc.jianlitea.bean;

public class ShopCarBean {
    /*提交订单返回的本地*/
    private int state; //状态
    /**
     * An int, so a quantity that was never set reads as 0.
     */
    private int num;
    private String name;
    private String id;
    private String link;
    private String logo; //图片链接
    private String info;
    private String infostr;//简介
    /**
     * Unlike the bak fields, price is a float, so moving a pricebak value into it needs a parse
     * such as Float.parseFloat, which throws on null or non-numeric text.
     */
    private float price;
    private String zuan;
    /*临时存入的数据, 返回后, 将此数据覆盖对应的数据上*/
    private String pricebak;
    /**
     * Like pricebak and yunfeibak, kept as text; this class never copies these onto the other
     * fields, so any such overwrite is left to the caller.
     */
    private String milianbak;
    private String yunfeibak;


    /**
     * Lists num first and state near the end, which differs from the declaration order; price uses
     * Float's own formatting, so a price of 12 prints as 12.0.
     */
    @Override
    public String toString() {
        return "ShopCarBean{" +
                "num=" + num +
                ", name='" + name + '\'' +
                ", id='" + id + '\'' +
                ", link='" + link + '\'' +
                ", logo='" + logo + '\'' +
                ", info='" + info + '\'' +
                ", infostr='" + infostr + '\'' +
                ", price=" + price +
                ", zuan='" + zuan + '\'' +
                ", state=" + state +
                ", pricebak='" + pricebak + '\'' +
                ", milianbak='" + milianbak + '\'' +
                ", yunfeibak='" + yunfeibak + '\'' +
                '}';
    }

    public String getPricebak() {
        return pricebak;
    }

    public void setPricebak(String pricebak) {
        this.pricebak = pricebak;
    }

    public String getMilianbak() {
        return milianbak;
    }

    public void setMilianbak(String milianbak) {
        this.milianbak = milianbak;
    }

    public String getYunfeibak() {
        return yunfeibak;
    }

    public void setYunfeibak(String yunfeibak) {
        this.yunfeibak = yunfeibak;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public String getInfostr() {
        return infostr;
    }

    public void setInfostr(String infostr) {
        this.infostr = infostr;
    }

    public float getPrice() {
        return price;
    }

    public void setPrice(float price) {
        this.price = price;
    }

    public String getZuan() {
        return zuan;
    }

    public void setZuan(String zuan) {
        this.zuan = zuan;
    }
}
