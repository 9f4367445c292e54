/*
 * Write-only name and list of string values; toString is the only way to read them back.
 */
package com.sc.jianlitea.bean;

import java.util.List;

public class XiaoHaiBean {
    private String name;
    private List<String> value;

    public void setName(String name) {
        this.name = name;
    }

    public void setValue(List<String> value) {
        this.value = value;
    }

    @Override
    public String toString() {
        // A null name or list prints as the text null.
        return "XiaoHaiBean{name='" + name + "', value=" + value + "}";
    }
}
