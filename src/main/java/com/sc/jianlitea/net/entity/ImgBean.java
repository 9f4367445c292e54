/*
 * Holds one image string in the field ReturnImg, with a plain getter, a plain setter and a
 * toString that prints it.
 */
package com.sc.jianlitea.net.entity;

public class ImgBean {

    private String ReturnImg;

    @Override
    public String toString() {
        return "ImgBean{" +
                "ReturnImg='" + ReturnImg + '\'' +
                '}';
    }

    public String getReturnImg() {
        return ReturnImg;
    }

    public void setReturnImg(String returnImg) {
        ReturnImg = returnImg;
    }
}
