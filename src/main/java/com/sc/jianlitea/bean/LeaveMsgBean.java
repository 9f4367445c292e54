/*
 * One message left for a user: author name, comment text and time, all strings with no setters.
 */
package com.sc.jianlitea.bean;

/**
 * 留言 (appUserInfo)
 */
public class LeaveMsgBean {
    private String name;
    private String comment;
    private String time;

    public String getName() {
        return name;
    }

    public String getComment() {
        return comment;
    }

    public String getTime() {
        return time;
    }
}
