/*
 * Comment on a post: tid tells a comment on the post from a reply, fuid, name and pname name the
 * people, and time and title are text.
 */
package com.sc.jianlitea.bean;

/**
 * 帖子评论 (messageinfo datalist)
 */
public class MessageBean {
    /*0 评论帖子，其他为回复*/
    private int tid;
    private String fuid;
    private String name;
    private String pname;
    private String time;
    private String title;

    /**
     * Returns 0 both for a comment on the post and when the field is absent, because tid is a
     * primitive int.
     */
    public int getTid() {
        return tid;
    }

    public String getFuid() {
        return fuid;
    }

    public String getName() {
        return name;
    }

    public String getPname() {
        return pname;
    }

    public String getTime() {
        return time;
    }

    public String getTitle() {
        return title;
    }
}
