/*
 * Wraps the uid the server returns; a missing key leaves it null.
 */
package com.sc.jianlitea.net.entity;

/**
 * 登录/绑定返回的用户
 */
public class LoginBean {
    private String uid;

    public String getUid() {
        return uid;
    }
}
