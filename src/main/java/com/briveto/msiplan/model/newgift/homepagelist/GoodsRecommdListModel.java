package com.briveto.msiplan.model.newgift.homepagelist;

/**
 * One of the four recommendation tiles; type "1" to "4" picks the tile, goodsType is the hot type
 * its goods list filters by.
 */
public class GoodsRecommdListModel {
    private String type, picUrl, goodsType;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public String getGoodsType() {
        return goodsType;
    }

    public void setGoodsType(String goodsType) {
        this.goodsType = goodsType;
    }
}
