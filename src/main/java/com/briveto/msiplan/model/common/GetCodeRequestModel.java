/*
 * Holds only the phone number for a get-code request; it is given at construction and can be
 * replaced by the setter.
 */
package com.briveto.msiplan.model.common;

public class GetCodeRequestModel {
    private String phoneNumber;

    public GetCodeRequestModel(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }
}
