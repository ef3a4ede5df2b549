/*
 * Holds one goods line of an order detail: picture, name, count, points price and shown price.
 * Count and prices are strings, so a line total needs parsing; for example, count "2" and points
 * "150" give 300.
 */
package com.briveto.msiplan.model.newgift.order.orderInfo;

/**
 * 订单中的一个商品
 */
public class OrderInfoGoodsList {
    private String picUrl;
    private String goodsName;
    private String count;
    private String scorePrice;
    private String showPrice;

    public String getPicUrl() {
        return picUrl;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public String getCount() {
        return count;
    }

    public String getScorePrice() {
        return scorePrice;
    }

    public String getShowPrice() {
        return showPrice;
    }
}
