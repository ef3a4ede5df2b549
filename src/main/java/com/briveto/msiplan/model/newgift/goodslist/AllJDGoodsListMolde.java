/*
 * Holds one product in a goods list: ID, name, picture path and points price, all strings filled
 * from outside the class.
 */
package com.briveto.msiplan.model.newgift.goodslist;

/**
 * 商品列表中的一个商品
 */
public class AllJDGoodsListMolde {
    private String goodsId;
    private String goodsName;
    private String picPath;
    private String scorePrice;

    public String getGoodsId() {
        return goodsId;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public String getPicPath() {
        return picPath;
    }

    public String getScorePrice() {
        return scorePrice;
    }
}
