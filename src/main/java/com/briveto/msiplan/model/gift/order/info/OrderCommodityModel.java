/*
 * Holds the name, picture path and purchase quantity of one commodity within an order's details,
 * each as a mutable String.
 */
package com.briveto.msiplan.model.gift.order.info;

import java.io.Serializable;

public class OrderCommodityModel implements Serializable {
    private String commodityName;
    private String picPath; //图片地址
    private String amount; //购买数量

    public String getCommodityName() {
        return commodityName;
    }

    public void setCommodityName(String commodityName) {
        this.commodityName = commodityName;
    }

    public String getPicPath() {
        return picPath;
    }

    public void setPicPath(String picPath) {
        this.picPath = picPath;
    }

    public String getAmount() {
        return amount;
    }

    /**
     * Quantity is text, so a value like "3" must be parsed before any arithmetic, and nothing here
     * rejects non-numeric or negative input.
     */
    public void setAmount(String amount) {
        this.amount = amount;
    }
}
