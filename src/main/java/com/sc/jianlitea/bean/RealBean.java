/*
 * Holds the name, ID number and three image references for one real-name submission as a mutable
 * bean, with one getter and setter per field.
 */
package com.sc.jianlitea.bean;

public class RealBean {

    private String name;//姓名
    private String creditno;//身份证
    private String handimg;//手拿图片
    private String backimg;//反面图片
    private String certimg;//证明图片

    /**
     * Builds the text by string concatenation in declaration order; a null field prints as 'null'
     * inside the quotes instead of throwing.
     */
    @Override
    public String toString() {
        return "RealBean{" +
                "name='" + name + '\'' +
                ", creditno='" + creditno + '\'' +
                ", handimg='" + handimg + '\'' +
                ", backimg='" + backimg + '\'' +
                ", certimg='" + certimg + '\'' +
                '}';
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCreditno() {
        return creditno;
    }

    public void setCreditno(String creditno) {
        this.creditno = creditno;
    }

    public String getHandimg() {
        return handimg;
    }

    public void setHandimg(String handimg) {
        this.handimg = handimg;
    }

    public String getBackimg() {
        return backimg;
    }

    public void setBackimg(String backimg) {
        this.backimg = backimg;
    }

    public String getCertimg() {
        return certimg;
    }

    public void setCertimg(String certimg) {
        this.certimg = certimg;
    }
}
