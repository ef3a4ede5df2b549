/*
 * Holds one recommended item, with a getter and setter for each of its four strings, so a parser
 * can fill it or code can build it by hand. The points price stays a string and must be parsed
 * before any arithmetic.
 */
package com.briveto.msiplan.model.newgift.homepagelist;

/**
 * A recommended goods item of the gift hall.
 */
public class MisRecListModel {
    private String goodsId, goodsName, picPath, scorePrice;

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
}
