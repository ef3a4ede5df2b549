/*
 * Has no fields, so every instance is identical and carries no data.
 */
package com.briveto.msiplan.model.newgift.updateaddress.province;

/**
 * 省份列表请求（无参数）
 */
public class NewProvinceListRequestModel {

    public NewProvinceListRequestModel() {
    }
}
