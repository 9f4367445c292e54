/*
 * One list entry with checkvideo as an int flag, while name, date and images stay text.
 */
package com.sc.jianlitea.bean;

/**
 * (GetOpenList)
 */
public class LoveStudioBean {
    /**
     * Primitive int, so it is 0 when the answer omits it.
     */
    private int checkvideo;
    private String name;
    private String dateline;
    private String images;

    public int getCheckvideo() {
        return checkvideo;
    }

    public String getName() {
        return name;
    }

    public String getDateline() {
        return dateline;
    }

    public String getImages() {
        return images;
    }
}
