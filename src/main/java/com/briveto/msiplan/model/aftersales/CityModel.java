/*
 * Read-only pair of a city's name and code; nothing in the class assigns them, and both getters
 * return them unchanged.
 */
package com.briveto.msiplan.model.aftersales;

import java.io.Serializable;

/**
 * 城市Model。
 */
public class CityModel implements Serializable {

    /**
     * 市名称。
     */
    private String city;

    /**
     * 市编码。
     */
    private String cityCode;

    public String getCity() {
        return city;
    }

    public String getCityCode() {
        return cityCode;
    }
}
