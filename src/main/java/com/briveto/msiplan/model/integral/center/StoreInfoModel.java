/*
 * Holds a shop's keeper name, phone and address for the points center; no code in this class sets
 * the three strings, it only reads them.
 */
package com.briveto.msiplan.model.integral.center;

import java.io.Serializable;

/**
 * 积分中心的商户信息：店长、电话与店铺地址。
 */
public class StoreInfoModel implements Serializable {

    private String customerName;
    private String phoneNumber;
    private String shopAddress;

    public String getCustomerName() {
        return customerName;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getShopAddress() {
        return shopAddress;
    }
}
