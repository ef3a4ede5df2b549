/*
 * Carries the phone number for an ID-photo status query; isApp is "1" on every instance because
 * nothing changes it.
 */
package com.briveto.msiplan.model.mine.idnumber;

/**
 * 身份证照片状态查询的参数：手机号，以及请求来自App的标记。
 */
public class IdNumberRequestModel {

    private String phone;

    private String isApp = "1";

    public IdNumberRequestModel(String phone) {
        this.phone = phone;
    }

    public String getPhone() {
        return phone;
    }

    public String getIsApp() {
        return isApp;
    }
}
