/*
 * Describes one good's details as plain strings: id, name, show price, agreed amount, score price,
 * picture path, sales count, introduction and parameters. Prices and counts are not parsed, so
 * callers must convert them, and each field is null until its setter runs.
 */
package com.briveto.msiplan.model.newgift.goodsInfo;

public class GoodsInfoReturnModel {
    private String goodsId;
    private String goodsName;//商品名
    private String showPrice;//展示价值
    /**
     * Kept apart from showPrice and scorePrice: each of the three amounts has its own getter and
     * setter, and none is derived from another.
     */
    private String agreeMoney;//约定金额
    private String scorePrice;//积分
    private String picPath;//商品图片路径
    private String saleNum;//商品销量
    private String introduction;//商品介绍

    public String getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    /**
     * Declared between the accessors, it is still stored and returned like the other fields,
     * through getGoodsParam and setGoodsParam.
     */
    private String goodsParam;//商品参数

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getShowPrice() {
        return showPrice;
    }

    public void setShowPrice(String showPrice) {
        this.showPrice = showPrice;
    }

    public String getAgreeMoney() {
        return agreeMoney;
    }

    public void setAgreeMoney(String agreeMoney) {
        this.agreeMoney = agreeMoney;
    }

    public String getScorePrice() {
        return scorePrice;
    }

    public void setScorePrice(String scorePrice) {
        this.scorePrice = scorePrice;
    }

    public String getPicPath() {
        return picPath;
    }

    public void setPicPath(String picPath) {
        this.picPath = picPath;
    }

    public String getSaleNum() {
        return saleNum;
    }

    public void setSaleNum(String saleNum) {
        this.saleNum = saleNum;
    }

    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public String getGoodsParam() {
        return goodsParam;
    }

    public void setGoodsParam(String goodsParam) {
        this.goodsParam = goodsParam;
    }
}
