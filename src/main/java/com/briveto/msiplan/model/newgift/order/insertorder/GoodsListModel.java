/*
 * Builds one line of an order submission from seven strings. The class has no getters, so its
 * values can be read only by reflection, such as when the object is serialized. A swap of two
 * arguments would not show at compile time, so check their order.
 */
package com.briveto.msiplan.model.newgift.order.insertorder;

/**
 * 下单的一个商品
 */
public class GoodsListModel {
    private String goodsId;
    private String goodsName;
    private String showPrice;
    private String agreeMoney;
    private String scorePrice;
    private String count;
    private String picUrl;

    public GoodsListModel(String goodsId, String goodsName, String showPrice, String agreeMoney, String scorePrice, String count, String picUrl) {
        this.goodsId = goodsId;
        this.goodsName = goodsName;
        this.showPrice = showPrice;
        this.agreeMoney = agreeMoney;
        this.scorePrice = scorePrice;
        this.count = count;
        this.picUrl = picUrl;
    }
}
