/*
 * Wraps the city list; its getter returns the stored list itself, so edits made through it change
 * this object.
 */
package com.briveto.msiplan.model.aftersales;

import java.io.Serializable;
import java.util.List;

/**
 * 城市列表返回Model。
 */
public class CityReturnModel implements Serializable {

    /**
     * 城市列表。
     */
    private List<CityModel> cityList;

    public List<CityModel> getCityList() {
        return cityList;
    }
}
