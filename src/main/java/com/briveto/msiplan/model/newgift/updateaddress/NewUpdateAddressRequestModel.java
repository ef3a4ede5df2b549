/*
 * Builds the request that sets an order's delivery address: the address and order IDs, each region
 * level from province to street as an ID plus a name, the consignee's name and phone, extra text,
 * a remark and the detailed address. With no getters, its values can be read only by reflection,
 * such as when it is serialized.
 */
package com.briveto.msiplan.model.newgift.updateaddress;

/**
 * 订单收货地址
 */
public class NewUpdateAddressRequestModel {
    private String addressId;
    private String orderNumber;
    private String provinceId;
    private String cityId;
    private String districtId;
    private String provinceName;
    private String cityName;
    private String districtName;
    private String consigneeName;
    private String consigneePhone;
    private String extra;
    private String remark;
    private String detailAddress;
    private String streetId;
    private String streetName;

    /**
     * All fifteen parameters are strings, so a swapped pair compiles without error; streetId and
     * streetName come last, after detailAddress, not next to the other region fields.
     */
    public NewUpdateAddressRequestModel(String addressId, String orderNumber, String provinceId, String cityId, String districtId, String provinceName, String cityName, String districtName, String consigneeName, String consigneePhone, String extra, String remark, String detailAddress, String streetId, String streetName) {
        this.addressId = addressId;
        this.orderNumber = orderNumber;
        this.provinceId = provinceId;
        this.cityId = cityId;
        this.districtId = districtId;
        this.provinceName = provinceName;
        this.cityName = cityName;
        this.districtName = districtName;
        this.consigneeName = consigneeName;
        this.consigneePhone = consigneePhone;
        this.extra = extra;
        this.remark = remark;
        this.detailAddress = detailAddress;
        this.streetId = streetId;
        this.streetName = streetName;
    }
}
