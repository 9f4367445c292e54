package com.sc.jianlitea.bean;

/**
 * 我的消息 (messageinfo, nc 1)
 */
public class MessageListBean {
    private String fuid;
    /*帖子id*/
    private String pid;

    public String getFuid() {
        return fuid;
    }

    public String getPid() {
        return pid;
    }
}
