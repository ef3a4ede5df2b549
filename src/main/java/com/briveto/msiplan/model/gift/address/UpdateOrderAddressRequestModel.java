/*
 * Request that sets the consignee's name, phone and full shipping address for an order. Province,
 * city and district are each given as a name plus its region code. A salesAuditId is carried with
 * them, and every value is fixed by the constructor.
 */
package com.briveto.msiplan.model.gift.address;

import java.io.Serializable;

public class UpdateOrderAddressRequestModel implements Serializable {

    /**
     * 收货人姓名
     */
    private String consigneeName;

    /**
     * 收货人手机
     */
    private String consigneePhone;

    /**
     * 收货人省份
     */
    private String consigneeProvince;

    /**
     * 收货人省份地区码
     */
    private String consigneeProvinceCode;

    /**
     * 收货人城市
     */
    private String consigneeCity;

    /**
     * 收货人城市地区码
     */
    private String consigneeCityCode;

    /**
     * 收货人区、县
     */
    private String consigneeDistrict;

    /**
     * 收货人区、县地区码
     */
    private String consigneeDistrictCode;

    /**
     * 收货人详细地址
     */
    private String consigneeAddress;

    /**
     * Not part of the consignee address. It is supplied as the last constructor argument.
     */
    private String salesAuditId;

    /**
     * Takes ten String parameters in a row, so the compiler cannot catch swapped arguments. Each
     * place name comes just before its code, for example province and then provinceCode, and
     * salesAuditId comes last.
     */
    public UpdateOrderAddressRequestModel(String consigneeName, String consigneePhone, String consigneeProvince, String consigneeProvinceCode, String consigneeCity, String consigneeCityCode, String consigneeDistrict, String consigneeDistrictCode, String consigneeAddress, String salesAuditId) {
        this.consigneeName = consigneeName;
        this.consigneePhone = consigneePhone;
        this.consigneeProvince = consigneeProvince;
        this.consigneeProvinceCode = consigneeProvinceCode;
        this.consigneeCity = consigneeCity;
        this.consigneeCityCode = consigneeCityCode;
        this.consigneeDistrict = consigneeDistrict;
        this.consigneeDistrictCode = consigneeDistrictCode;
        this.consigneeAddress = consigneeAddress;
        this.salesAuditId = salesAuditId;
    }
}
