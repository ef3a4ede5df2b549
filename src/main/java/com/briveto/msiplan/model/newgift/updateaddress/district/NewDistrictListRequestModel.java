/*
 * Carries the city code whose districts are requested, fixed once in the constructor.
 */
package com.briveto.msiplan.model.newgift.updateaddress.district;

/**
 * 区县列表请求
 */
public class NewDistrictListRequestModel {
    private String cityCode;

    public NewDistrictListRequestModel(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getCityCode() {
        return cityCode;
    }
}
