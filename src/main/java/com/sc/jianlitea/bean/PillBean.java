/*
 * Plain bean with id, price, jiezhitime and qi as text, plus a boolean display flag and an int
 * checks; each has a getter and setter that store and return the value unchanged.
 */
package com.sc.jianlitea.bean;

/*
     头部的药师药方显示
 */
public class PillBean {
    /*是否需要回显灰色的颜色*/
    private boolean ishuan;
    private int checks;
    private String id;
    private String price;
    private String jiezhitime;

    public boolean isIshuan() {
        return ishuan;
    }

    public void setIshuan(boolean ishuan) {
        this.ishuan = ishuan;
    }

    public int getChecks() {
        return checks;
    }

    public void setChecks(int checks) {
        this.checks = checks;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getJiezhitime() {
        return jiezhitime;
    }

    public void setJiezhitime(String jiezhitime) {
        this.jiezhitime = jiezhitime;
    }

    public String getQi() {
        return qi;
    }

    public void setQi(String qi) {
        this.qi = qi;
    }

    /**
     * Declared after its accessors, which Java allows because field position within a class does
     * not affect access.
     */
    private String qi;
}
