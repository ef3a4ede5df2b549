/*
 * Serializable holder of an areaCode and a countryType. The only constructor requires both, and
 * setters can replace them later. Values are kept exactly as given, with no validation, so null or
 * empty strings pass through unchanged.
 */
package com.briveto.msiplan.model.address;

import java.io.Serializable;

public class BaseAddressRequestModel implements Serializable {

    private String areaCode;
    private String countryType;

    public BaseAddressRequestModel(String areaCode, String countryType) {
        this.areaCode = areaCode;
        this.countryType = countryType;
    }

    public String getAreaCode() {
        return areaCode;
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }

    public String getCountryType() {
        return countryType;
    }

    public void setCountryType(String countryType) {
        this.countryType = countryType;
    }
}
