/*
 * Carries the province code whose cities are requested, fixed once in the constructor.
 */
package com.briveto.msiplan.model.newgift.updateaddress.city;

/**
 * 城市列表请求
 */
public class NewCityListRequestModel {
    private String provinceCode;

    public NewCityListRequestModel(String provinceCode) {
        this.provinceCode = provinceCode;
    }

    public String getProvinceCode() {
        return provinceCode;
    }
}
