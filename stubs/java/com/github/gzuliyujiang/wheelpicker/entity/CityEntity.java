/* Stand-in for AndroidPicker 4.x (com.github.gzuliyujiang.wheelpicker, not served by any registry): a city and its counties. */
package com.github.gzuliyujiang.wheelpicker.entity;

import java.util.ArrayList;
import java.util.List;

public class CityEntity extends AddressEntity {

    private List<CountyEntity> countyList = new ArrayList<>();

    public List<CountyEntity> getCountyList() {
        return countyList;
    }
}
