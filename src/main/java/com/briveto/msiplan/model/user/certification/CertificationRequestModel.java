/*
 * Carries a certification request: name, phone, id number, a mode name, a file name, a code and an
 * agreement flag, all as mutable strings. Values are stored exactly as given; no format, length or
 * consent check happens in this class.
 */
package com.briveto.msiplan.model.user.certification;

public class CertificationRequestModel {
    private String name;
    private String phone;
    private String idNumber;
    private String modeName;
    private String fileName;
    private String code;
    /**
     * isAgree is a string, not a boolean, so its accepted values are not defined here.
     */
    private String isAgree;

    /**
     * There are seven string parameters in a fixed order, so swapping two, such as phone and
     * idNumber, still compiles; match the order at each call site.
     */
    public CertificationRequestModel(String name, String phone, String idNumber, String modeName, String fileName, String code, String isAgree) {
        this.name = name;
        this.phone = phone;
        this.idNumber = idNumber;
        this.modeName = modeName;
        this.fileName = fileName;
        this.code = code;
        this.isAgree = isAgree;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getIdNumber() {
        return idNumber;
    }

    public void setIdNumber(String idNumber) {
        this.idNumber = idNumber;
    }

    public String getModeName() {
        return modeName;
    }

    public void setModeName(String modeName) {
        this.modeName = modeName;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getIsAgree() {
        return isAgree;
    }

    public void setIsAgree(String isAgree) {
        this.isAgree = isAgree;
    }
}
