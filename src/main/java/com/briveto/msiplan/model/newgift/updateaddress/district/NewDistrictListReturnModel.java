/*
 * Wraps the districts of one city; the list is null unless filled.
 */
package com.briveto.msiplan.model.newgift.updateaddress.district;

import java.util.List;

/**
 * 区县列表
 */
public class NewDistrictListReturnModel {
    private List<DistrictListModel> mapList;

    public List<DistrictListModel> getMapList() {
        return mapList;
    }
}
