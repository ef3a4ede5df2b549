/*
 * Carries the returned list of StaffInfoModel entries in a field named customerList, which is null
 * until setCustomerList stores the caller's list.
 */
package com.briveto.msiplan.model.store.staff.list;

import java.io.Serializable;
import java.util.List;

public class StaffListReturnModel implements Serializable {
    private List<StaffInfoModel> customerList;

    public List<StaffInfoModel> getCustomerList() {
        return customerList;
    }

    public void setCustomerList(List<StaffInfoModel> customerList) {
        this.customerList = customerList;
    }
}
