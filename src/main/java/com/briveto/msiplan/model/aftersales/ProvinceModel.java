/*
 * Pairs a province name with its code. Unlike the city model it has a constructor, so a province
 * can be built in code, and with no setters the pair stays fixed once built.
 */
package com.briveto.msiplan.model.aftersales;

import java.io.Serializable;

/**
 * 省份Model。
 */
public class ProvinceModel implements Serializable {

    /**
     * 省名称。
     */
    private String province;

    /**
     * 省编码。
     */
    private String provinceCode;

    public ProvinceModel(String province, String provinceCode) {
        this.province = province;
        this.provinceCode = provinceCode;
    }

    public String getProvince() {
        return province;
    }

    public String getProvinceCode() {
        return provinceCode;
    }
}
