/*
 * Gathers eleven string fields for adding a staff record, from customerName and birthday to
 * isAgree. The class declares no getters or setters, so its own methods never expose or change
 * these values after construction.
 */
package com.briveto.msiplan.model.store.staff.add;

import java.io.Serializable;

public class StaffAddRequestModel implements Serializable {
    private String customerName;
    private String orgId;
    private String customerSex;
    private String birthday;
    private String phoneNumber;
    private String idNumber;
    private String customerAttribute;
    private String checkCode;
    private String modeName;
    private String fileName;
    private String isAgree;

    /**
     * Parameters follow field order exactly. Because all eleven are strings, swapping two
     * arguments still compiles and silently stores each value in the other field.
     */
    public StaffAddRequestModel(String customerName, String orgId, String customerSex, String birthday, String phoneNumber, String idNumber, String customerAttribute, String checkCode, String modeName, String fileName, String isAgree) {
        this.customerName = customerName;
        this.orgId = orgId;
        this.customerSex = customerSex;
        this.birthday = birthday;
        this.phoneNumber = phoneNumber;
        this.idNumber = idNumber;
        this.customerAttribute = customerAttribute;
        this.checkCode = checkCode;
        this.modeName = modeName;
        this.fileName = fileName;
        this.isAgree = isAgree;
    }
}
