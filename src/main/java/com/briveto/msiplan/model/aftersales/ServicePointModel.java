/*
 * Read-only description of one service point: province, city, name, address, hours, phone and
 * coordinates. All are Strings with getters and no setters or constructor.
 */
package com.briveto.msiplan.model.aftersales;

import java.io.Serializable;

/**
 * 售后服务点Model。
 */
public class ServicePointModel implements Serializable {

    /**
     * 省。
     */
    private String province;

    /**
     * 市。
     */
    private String city;

    /**
     * 服务点名称。
     */
    private String serviceCenter;

    /**
     * 地址。
     */
    private String address;

    /**
     * 营业时间。
     */
    private String businessTime;

    /**
     * 电话。
     */
    private String phone;

    /**
     * 经度。
     */
    private String longitude;

    /**
     * 纬度。
     */
    private String latitude;

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getServiceCenter() {
        return serviceCenter;
    }

    public String getAddress() {
        return address;
    }

    public String getBusinessTime() {
        return businessTime;
    }

    public String getPhone() {
        return phone;
    }

    /**
     * Longitude and latitude are Strings, so they must be parsed, for example with
     * Double.parseDouble, before use as map coordinates, and LatLng takes latitude first, the
     * reverse of the getter order here. An empty or non-numeric value makes that parse throw
     * NumberFormatException.
     */
    public String getLongitude() {
        return longitude;
    }

    public String getLatitude() {
        return latitude;
    }
}
