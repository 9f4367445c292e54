/*
 * Plain data holder for a user record with twelve private fields. Each field has a getter and a
 * setter that read or write it directly, with no checks. A toString joins every field into one
 * line.
 */
package com.sc.jianlitea.net.entity;

public class UserBean {

    /**
     * The field names keep their underscores, and the accessors copy them as they are, for example
     * getUser_id and setUser_id rather than camel case.
     */
    private String user_id;
    private String user_img;
    private String user_tel;
    private String credit_name;
    private String credit;
    private String payno;
    /**
     * The four count and price fields from here are int, so an instance that never had them set
     * reports 0 rather than null.
     */
    private int daynum;
    private int dayprice;
    private int monnum;
    private int monprice;
    /**
     * Unlike dayprice and monprice, minprice and price are held as strings, so any arithmetic on
     * them needs parsing first.
     */
    private String minprice;
    private String price;

    @Override
    public String toString() {
        // Fields are printed in declaration order, and any string field left unset prints as null.
        // minprice and price are the only strings shown without surrounding quotes, so an unset
        // price shows as price=null and a set one as price=12.
        return "UserBean{" +
                "user_id='" + user_id + '\'' +
                ", user_img='" + user_img + '\'' +
                ", user_tel='" + user_tel + '\'' +
                ", credit_name='" + credit_name + '\'' +
                ", credit='" + credit + '\'' +
                ", payno='" + payno + '\'' +
                ", daynum=" + daynum +
                ", dayprice=" + dayprice +
                ", monnum=" + monnum +
                ", monprice=" + monprice +
                ", minprice=" + minprice +
                ", price=" + price +
                '}';
    }

    public String getMinprice() {
        return minprice;
    }

    public void setMinprice(String minprice) {
        this.minprice = minprice;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getUser_img() {
        return user_img;
    }

    public void setUser_img(String user_img) {
        this.user_img = user_img;
    }

    public String getUser_tel() {
        return user_tel;
    }

    public void setUser_tel(String user_tel) {
        this.user_tel = user_tel;
    }

    public String getCredit_name() {
        return credit_name;
    }

    public void setCredit_name(String credit_name) {
        this.credit_name = credit_name;
    }

    public String getCredit() {
        return credit;
    }

    public void setCredit(String credit) {
        this.credit = credit;
    }

    public String getPayno() {
        return payno;
    }

    public void setPayno(String payno) {
        this.payno = payno;
    }

    public int getDaynum() {
        return daynum;
    }

    public void setDaynum(int daynum) {
        this.daynum = daynum;
    }

    public int getDayprice() {
        return dayprice;
    }

    public void setDayprice(int dayprice) {
        this.dayprice = dayprice;
    }

    public int getMonnum() {
        return monnum;
    }

    public void setMonnum(int monnum) {
        this.monnum = monnum;
    }

    public int getMonprice() {
        return monprice;
    }

    public void setMonprice(int monprice) {
        this.monprice = monprice;
    }
}
