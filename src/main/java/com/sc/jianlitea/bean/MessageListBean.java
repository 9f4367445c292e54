/*
 * Read-only entry with fuid and pid as text ids plus name, title and time; no field is numeric, so
 * every absent field reads as null, never 0.
 */
package com.sc.jianlitea.bean;

/**
 * 我的消息 (messageinfo, nc 1)
 */
public class MessageListBean {
    private String fuid;
    /*帖子id*/
    private String pid;
    /*评论人、内容、时间 (MessageListAdapter)*/
    private String name;
    private String title;
    private String time;

    public String getFuid() {
        return fuid;
    }

    public String getPid() {
        return pid;
    }

    public String getName() {
        return name;
    }

    public String getTitle() {
        return title;
    }

    public String getTime() {
        return time;
    }
}
