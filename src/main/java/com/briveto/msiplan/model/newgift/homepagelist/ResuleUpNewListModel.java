/*
 * Holds one new arrival as listing time, picture URL and points value, each with a getter and
 * setter. The time is a string, so sorting it as text matches time order only when every value
 * uses the same fixed-width format.
 */
package com.briveto.msiplan.model.newgift.homepagelist;

/**
 * A new arrival of the gift hall.
 */
public class ResuleUpNewListModel {
    private String upNewTime, picUrl, goodsIntegral;

    public String getUpNewTime() {
        return upNewTime;
    }

    public void setUpNewTime(String upNewTime) {
        this.upNewTime = upNewTime;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public String getGoodsIntegral() {
        return goodsIntegral;
    }

    public void setGoodsIntegral(String goodsIntegral) {
        this.goodsIntegral = goodsIntegral;
    }
}
