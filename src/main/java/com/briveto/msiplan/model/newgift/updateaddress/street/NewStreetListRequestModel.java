/*
 * Carries the district code whose streets are requested, fixed once in the constructor.
 */
package com.briveto.msiplan.model.newgift.updateaddress.street;

/**
 * 街道列表请求
 */
public class NewStreetListRequestModel {
    private String districtCode;

    public NewStreetListRequestModel(String districtCode) {
        this.districtCode = districtCode;
    }

    public String getDistrictCode() {
        return districtCode;
    }
}
