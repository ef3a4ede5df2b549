/*
 * Holds one sales-ranking goods entry with the same four string fields as the exchange entry. It
 * is a separate type, so a change to one does not carry over to the other.
 */
package com.briveto.msiplan.model.sign.saleranking;

/**
 * 销量榜商品
 */
public class SaleRankIngListModel {

    private String goodsId;//商品id
    private String goodsName;//商品名称
    private String picPath;//商品图片
    private String scorePrice;//积分价格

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
