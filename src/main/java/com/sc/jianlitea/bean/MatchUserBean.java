/*
 * Contest profile with an int type and text popularity, ranking, logo and name; a missing type
 * reads as 0, the same value as an ordinary user.
 */
package com.sc.jianlitea.bean;

/**
 * 大赛个人信息 (appUserlist)
 */
public class MatchUserBean {
    /*0 普通用户，其他为学员*/
    private int type;
    private String renqi;
    private String paiming;
    private String logo;
    private String name;

    public int getType() {
        return type;
    }

    public String getRenqi() {
        return renqi;
    }

    public String getPaiming() {
        return paiming;
    }

    public String getLogo() {
        return logo;
    }

    public String getName() {
        return name;
    }
}
