/*
 * Wraps the goods list returned by a goods-list query; the list stays null until setAllJDGoodsList
 * stores one.
 */
package com.briveto.msiplan.model.newgift.goodslist;

import java.util.List;

public class AllGoodsListReturnModel {
    private List<AllJDGoodsListMolde> allJDGoodsList;

    public List<AllJDGoodsListMolde> getAllJDGoodsList() {
        return allJDGoodsList;
    }

    public void setAllJDGoodsList(List<AllJDGoodsListMolde> allJDGoodsList) {
        this.allJDGoodsList = allJDGoodsList;
    }
}
