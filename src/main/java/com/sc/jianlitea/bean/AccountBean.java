/*
 * Read-only pair of an id and a display name; no setters or constructor are declared.
 */
package com.sc.jianlitea.bean;

/**
 * 提现账户 (alipayList)
 */
public class AccountBean {
    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
