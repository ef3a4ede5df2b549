/*
 * Wraps a list of AllSonGoodsTypeListModel entries with the same shape as
 * AllSonGoodsTypeListReturnModel, but without implementing Serializable.
 */
package com.briveto.msiplan.model.newgift.classify.second;

import java.util.List;

public class AllSonGoodsTypeListBodyModel {
    private List<AllSonGoodsTypeListModel> allSonGoodsTypeList;

    public List<AllSonGoodsTypeListModel> getAllSonGoodsTypeList() {
        return allSonGoodsTypeList;
    }

    public void setAllSonGoodsTypeList(List<AllSonGoodsTypeListModel> allSonGoodsTypeList) {
        this.allSonGoodsTypeList = allSonGoodsTypeList;
    }
}
