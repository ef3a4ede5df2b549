/*
 * Serializable pair of an area code and an area name, both plain strings with getters and setters.
 * Nothing links the two, so either may be null or change independently of the other.
 */
package com.briveto.msiplan.model.address;

import java.io.Serializable;

public class BaseAddressModel implements Serializable {

    private String addresAreaCode;//编号
    private String addresAreaName;//名称

    public String getAddresAreaName() {
        return addresAreaName;
    }

    public void setAddresAreaName(String addresAreaName) {
        this.addresAreaName = addresAreaName;
    }

    public String getAddresAreaCode() {
        return addresAreaCode;
    }

    public void setAddresAreaCode(String addresAreaCode) {
        this.addresAreaCode = addresAreaCode;
    }
}
