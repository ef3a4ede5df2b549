/*
 * Wraps the list of AllGoodsTypeListModel entries and returns the same reference that the setter
 * stored, or null before any call.
 */
package com.briveto.msiplan.model.newgift.classify.first;

import java.util.List;

public class AllGoodsTypeListReturnModel {
    private List<AllGoodsTypeListModel> allGoodsTypeList;

    public List<AllGoodsTypeListModel> getAllGoodsTypeList() {
        return allGoodsTypeList;
    }

    public void setAllGoodsTypeList(List<AllGoodsTypeListModel> allGoodsTypeList) {
        this.allGoodsTypeList = allGoodsTypeList;
    }
}
