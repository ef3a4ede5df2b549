/*
 * Holds one delivery address of the points center: the consignee's name and phone, then province,
 * city and district each as a name plus a code, the street detail and an address ID. Nothing here
 * checks that a name matches its code, and since the class has only getters, the values are filled
 * from outside by reflection.
 */
package com.briveto.msiplan.model.integral.center;

import java.io.Serializable;

/**
 * 积分中心的收货地址。
 */
public class ConsigneeModel implements Serializable {

    private String consigneeName;
    private String consigneePhone;
    private String province;
    private String provinceCode;
    private String city;
    private String cityCode;
    private String district;
    private String districtCode;
    private String addressDetail;
    private String addressId;

    public String getConsigneeName() {
        return consigneeName;
    }

    public String getConsigneePhone() {
        return consigneePhone;
    }

    public String getProvince() {
        return province;
    }

    public String getProvinceCode() {
        return provinceCode;
    }

    public String getCity() {
        return city;
    }

    public String getCityCode() {
        return cityCode;
    }

    public String getDistrict() {
        return district;
    }

    public String getDistrictCode() {
        return districtCode;
    }

    public String getAddressDetail() {
        return addressDetail;
    }

    public String getAddressId() {
        return addressId;
    }
}
