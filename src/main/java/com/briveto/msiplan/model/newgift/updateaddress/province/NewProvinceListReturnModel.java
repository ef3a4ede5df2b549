/*
 * Wraps the list of provinces; the list is null unless filled.
 */
package com.briveto.msiplan.model.newgift.updateaddress.province;

import java.util.List;

/**
 * 省份列表
 */
public class NewProvinceListReturnModel {
    private List<MapListModel> mapList;

    public List<MapListModel> getMapList() {
        return mapList;
    }
}
