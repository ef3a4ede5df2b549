/*
 * Wraps the cities of one province; the list is null unless filled.
 */
package com.briveto.msiplan.model.newgift.updateaddress.city;

import java.util.List;

/**
 * 城市列表
 */
public class NewCityListReturnModel {
    private List<CityListModel> mapList;

    public List<CityListModel> getMapList() {
        return mapList;
    }
}
