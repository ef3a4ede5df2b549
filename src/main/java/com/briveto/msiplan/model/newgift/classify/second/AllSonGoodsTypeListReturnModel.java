/*
 * Wraps a list of AllSonGoodsTypeListModel entries and implements Serializable. Java serialization
 * of it succeeds only if the stored list and its elements are serializable too.
 */
package com.briveto.msiplan.model.newgift.classify.second;

import java.io.Serializable;
import java.util.List;

public class AllSonGoodsTypeListReturnModel implements Serializable {
    private List<AllSonGoodsTypeListModel> allSonGoodsTypeList;

    public List<AllSonGoodsTypeListModel> getAllSonGoodsTypeList() {
        return allSonGoodsTypeList;
    }

    public void setAllSonGoodsTypeList(List<AllSonGoodsTypeListModel> allSonGoodsTypeList) {
        this.allSonGoodsTypeList = allSonGoodsTypeList;
    }
}
