/*
 * Read-only order detail: the consignee's name and phone, then province, city and district, each
 * as a name plus a code. It also holds the street address, the total points, the shipping status
 * and the list of ordered gifts. Every field is a String or a list behind a getter, with no
 * setters or constructor.
 */
package com.briveto.msiplan.model.gift.order.info;

import java.io.Serializable;
import java.util.List;

/**
 * 订单详情：收货人、地址、总积分、发货状态与礼品列表。
 */
public class OrderInfoModel implements Serializable {

    private String consigneeName;
    private String consigneePhone;
    private String consigneeProvince;
    private String consigneeProvinceCode;
    private String consigneeCity;
    private String consigneeCityCode;
    private String consigneeDistrict;
    private String consigneeDistrictCode;
    private String consigneeAddress; //详细地址
    /**
     * The total is a String and needs parsing before any arithmetic.
     */
    private String sumPayable; //订单总积分
    /**
     * Compare the status with equals against "1" or "2"; any other value, null included, matches
     * neither.
     */
    private String platformStatus; //"1" 未发货，"2" 已发货
    private List<OrderCommodityModel> commodityOrderList;

    public String getConsigneeName() {
        return consigneeName;
    }

    public String getConsigneePhone() {
        return consigneePhone;
    }

    public String getConsigneeProvince() {
        return consigneeProvince;
    }

    public String getConsigneeProvinceCode() {
        return consigneeProvinceCode;
    }

    public String getConsigneeCity() {
        return consigneeCity;
    }

    public String getConsigneeCityCode() {
        return consigneeCityCode;
    }

    public String getConsigneeDistrict() {
        return consigneeDistrict;
    }

    public String getConsigneeDistrictCode() {
        return consigneeDistrictCode;
    }

    public String getConsigneeAddress() {
        return consigneeAddress;
    }

    public String getSumPayable() {
        return sumPayable;
    }

    public String getPlatformStatus() {
        return platformStatus;
    }

    /**
     * The getter returns the stored list itself, so changes made by a caller show in this object.
     */
    public List<OrderCommodityModel> getCommodityOrderList() {
        return commodityOrderList;
    }
}
