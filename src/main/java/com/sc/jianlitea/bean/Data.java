package com.sc.jianlitea.bean;

/**
 * Name/value text pair where the name can only be written, while the value can be both written and
 * read back.
 */
public class Data {
    private String name;
    private String value;

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
