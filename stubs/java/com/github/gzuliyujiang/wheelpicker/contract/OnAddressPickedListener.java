/* Stand-in for AndroidPicker 4.x (com.github.gzuliyujiang.wheelpicker, not served by any registry): called when the user confirms an address. */
package com.github.gzuliyujiang.wheelpicker.contract;

import com.github.gzuliyujiang.wheelpicker.entity.CityEntity;
import com.github.gzuliyujiang.wheelpicker.entity.CountyEntity;
import com.github.gzuliyujiang.wheelpicker.entity.ProvinceEntity;

public interface OnAddressPickedListener {
    /**
     * county is null in AddressMode.PROVINCE_CITY.
     */
    void onAddressPicked(ProvinceEntity province, CityEntity city, CountyEntity county);
}
