/*
 * Level info: logo, the current and next level names, content text, and the int growth values num
 * and maxnum.
 */
package com.sc.jianlitea.bean;

/**
 * 云仓等级 (ycMsg)
 */
public class YCBean {
    private String logo;
    /*当前等级*/
    private String name;
    private String nextname;
    private String content;
    /*当前成长值*/
    private int num;
    /*升级所需成长值*/
    private int maxnum;

    public String getLogo() {
        return logo;
    }

    public String getName() {
        return name;
    }

    public String getNextname() {
        return nextname;
    }

    public String getContent() {
        return content;
    }

    /**
     * Both ints read 0 when absent, so check that maxnum is not 0 before dividing num by it for a
     * progress ratio.
     */
    public int getNum() {
        return num;
    }

    public int getMaxnum() {
        return maxnum;
    }
}
