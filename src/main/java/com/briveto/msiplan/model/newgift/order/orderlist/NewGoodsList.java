/*
 * Holds one goods line in an order list. The count and points price are strings, so a caller
 * parses them before multiplying.
 */
package com.briveto.msiplan.model.newgift.order.orderlist;

/**
 * 订单中的一个商品
 */
public class NewGoodsList {

    private String goodsName;//商品名称
    private String picUrl;//商品图片
    private String count;//数量
    private String scorePrice;//积分价格

    public String getGoodsName() {
        return goodsName;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public String getCount() {
        return count;
    }

    public String getScorePrice() {
        return scorePrice;
    }
}
