/*
 * Entry with logo, name and info text and a catearr string list; the getter returns that list
 * itself.
 */
package com.sc.jianlitea.bean;

import java.util.List;

public class UnionCollBean {
    private String logo;
    private String name;
    private String info;
    private List<String> catearr;

    public String getLogo() {
        return logo;
    }

    public String getName() {
        return name;
    }

    public String getInfo() {
        return info;
    }

    public List<String> getCatearr() {
        return catearr;
    }
}
