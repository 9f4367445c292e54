/* Stand-in for AndroidPicker 4.x (com.github.gzuliyujiang.wheelpicker, not served by any registry): one region (its name) of the address data. */
package com.github.gzuliyujiang.wheelpicker.entity;

import java.io.Serializable;

public class AddressEntity implements Serializable {

    private String name;

    public void setName(String name) {
        this.name = name;
    }

    /**
     * The text shown for this region: its name.
     */
    public String provideText() {
        return name;
    }
}
