package com.sc.jianlitea.view;

import android.app.Activity;

import com.github.gzuliyujiang.wheelpicker.AddressPicker;
import com.github.gzuliyujiang.wheelpicker.annotation.AddressMode;

/**
 * Shows the region picker; the caller sets the listener on the picker returned.
 */
public class AddressCheck {

    /**
     * 省市: the county passed to the listener is null.
     */
    public static AddressPicker onProvinceCity(Activity activity) {
        return show(activity, AddressMode.PROVINCE_CITY);
    }

    /**
     * 省市县.
     */
    public static AddressPicker onProvinceCityCounty(Activity activity) {
        return show(activity, AddressMode.PROVINCE_CITY_COUNTY);
    }

    private static AddressPicker show(Activity activity, int addressMode) {
        AddressPicker picker = new AddressPicker(activity);
        picker.setAddressMode(addressMode);
        picker.show();
        return picker;
    }
}
