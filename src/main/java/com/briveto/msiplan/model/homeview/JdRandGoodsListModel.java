/*
 * Bean for one goods entry in a goods list; every value, including counts and prices, is kept as a
 * String. Unlike HomeFocusListModel and HomeActivityListModel, it does not implement Serializable,
 * so Java serialization of an instance fails.
 */
package com.briveto.msiplan.model.homeview;

public class JdRandGoodsListModel {

    /**
     * 商品id。
     */
    private String goodsId;

    /**
     * 商品名称。
     */
    private String goodsName;

    /**
     * 销售数量。
     */
    private String saleNum;

    /**
     * 图片路径。
     */
    private String picPath;

    /**
     * 积分。
     */
    private String scorePrice;

    /**
     * Separate from scorePrice, which holds the points price. Both are text, so comparing or
     * summing them requires parsing first.
     */
    private String goodsPrice;

    public String getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getSaleNum() {
        return saleNum;
    }

    public void setSaleNum(String saleNum) {
        this.saleNum = saleNum;
    }

    public String getPicPath() {
        return picPath;
    }

    public void setPicPath(String picPath) {
        this.picPath = picPath;
    }

    public String getScorePrice() {
        return scorePrice;
    }

    public void setScorePrice(String scorePrice) {
        this.scorePrice = scorePrice;
    }

    public String getGoodsPrice() {
        return goodsPrice;
    }

    public void setGoodsPrice(String goodsPrice) {
        this.goodsPrice = goodsPrice;
    }
}
