/*
 * Serializable wrapper around a list of BaseAddressModel entries. The getter returns the same list
 * reference the setter stored, and the field is null until set.
 */
package com.briveto.msiplan.model.address;

import java.io.Serializable;
import java.util.List;

public class BaseAddressReturnModel implements Serializable {

    private List<BaseAddressModel> addressList;

    public List<BaseAddressModel> getAddressList() {
        return addressList;
    }

    public void setAddressList(List<BaseAddressModel> addressList) {
        this.addressList = addressList;
    }

}
