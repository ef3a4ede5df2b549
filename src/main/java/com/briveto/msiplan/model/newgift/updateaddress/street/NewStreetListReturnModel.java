/*
 * Wraps the streets of one district; the list is null unless filled.
 */
package com.briveto.msiplan.model.newgift.updateaddress.street;

import java.util.List;

/**
 * 街道列表
 */
public class NewStreetListReturnModel {
    private List<StreetListModel> mapList;

    public List<StreetListModel> getMapList() {
        return mapList;
    }
}
