/*
 * Serializable carrier of ten address values: consignee name and phone; province, city and
 * district, each with a name and a code; the address detail; and the address id. All values are
 * fixed through the single constructor, and the class offers no getters or setters.
 */
package com.briveto.msiplan.model.address;

import java.io.Serializable;

public class UpdateAddressRequestModel implements Serializable {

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

    /**
     * All ten parameters are Strings, so swapping two of them still compiles. The order is name
     * then code for each region, followed by addressDetail and then addressId.
     */
    public UpdateAddressRequestModel(String consigneeName, String consigneePhone, String province, String provinceCode, String city, String cityCode, String district, String districtCode, String addressDetail, String addressId) {
        this.consigneeName = consigneeName;
        this.consigneePhone = consigneePhone;
        this.province = province;
        this.provinceCode = provinceCode;
        this.city = city;
        this.cityCode = cityCode;
        this.district = district;
        this.districtCode = districtCode;
        this.addressDetail = addressDetail;
        this.addressId = addressId;
    }
}
