/*
 * Names the staff member to delete by customer id; the constructor and setter store it as given,
 * with no null or blank check.
 */
package com.briveto.msiplan.model.store.staff.delete;

import java.io.Serializable;

public class StaffDeleteRequestModel implements Serializable {
    private String customerId;

    public StaffDeleteRequestModel(String customerId) {
        this.customerId = customerId;
    }

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }
}
