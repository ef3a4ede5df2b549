/*
 * Has a getter but no setter or constructor, so code can only read the address, never assign it.
 */
package com.briveto.msiplan.model.aftersales;

import java.io.Serializable;

/**
 * 说明页面地址Model。
 */
public class AddressUrlModel implements Serializable {

    /**
     * 页面地址。
     */
    private String addressUrl;

    public String getAddressUrl() {
        return addressUrl;
    }
}
