/*
 * Service center entry holding an id and a name as text, read-only.
 */
package com.sc.jianlitea.bean;

/**
 * 服务中心 (GetServiceCenter)
 */
public class ServiceBean {
    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
