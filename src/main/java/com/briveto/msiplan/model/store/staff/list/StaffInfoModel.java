/*
 * Describes one staff member as four mutable strings: id, name, phone and attribute code.
 */
package com.briveto.msiplan.model.store.staff.list;

import java.io.Serializable;

/**
 * One staff member of a shop; customerAttribute "1" is the shopkeeper.
 */
public class StaffInfoModel implements Serializable {
    private String customerId;
    private String customerName;
    private String customerPhone;
    /**
     * Compare this code as text. "1".equals(attribute) returns false for null, while
     * attribute.equals("1") would throw a NullPointerException when the attribute is missing.
     */
    private String customerAttribute;

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public String getCustomerPhone() {
        return customerPhone;
    }

    public void setCustomerPhone(String customerPhone) {
        this.customerPhone = customerPhone;
    }

    public String getCustomerAttribute() {
        return customerAttribute;
    }

    public void setCustomerAttribute(String customerAttribute) {
        this.customerAttribute = customerAttribute;
    }
}
