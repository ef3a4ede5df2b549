/*
 * Wraps the province list; the getter hands out the stored list itself, not a copy.
 */
package com.briveto.msiplan.model.aftersales;

import java.io.Serializable;
import java.util.List;

/**
 * 省份列表返回Model。
 */
public class ProvinceReturnModel implements Serializable {

    /**
     * 省份列表。
     */
    private List<ProvinceModel> provinceList;

    public List<ProvinceModel> getProvinceList() {
        return provinceList;
    }
}
