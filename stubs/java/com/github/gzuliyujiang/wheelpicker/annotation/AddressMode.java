/* Stand-in for AndroidPicker 4.x (com.github.gzuliyujiang.wheelpicker, not served by any registry): the levels an AddressPicker asks for. */
package com.github.gzuliyujiang.wheelpicker.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface AddressMode {
    int PROVINCE_CITY_COUNTY = 0;
    int PROVINCE_CITY = 1;
}
