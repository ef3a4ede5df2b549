/*
 * Holds one gift commodity entry as plain text fields, with a getter and setter for each field. It
 * is the element type of the list carried by GiftListReturnModel. Nothing is parsed or checked
 * here, so any string, including null, is stored as given.
 */
package com.briveto.msiplan.model.gift.list;

import java.io.Serializable;

public class GiftListModel implements Serializable {
    private String platformCommodityId;
    private String commodityName;
    private String picPath;
    /**
     * Price is kept as a String, so a value such as "12.50" stays text here, and callers that
     * compare or sum prices must parse it themselves.
     */
    private String listPrice;
    private String salesVolume;

    public String getPlatformCommodityId() {
        return platformCommodityId;
    }

    public void setPlatformCommodityId(String platformCommodityId) {
        this.platformCommodityId = platformCommodityId;
    }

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

    public String getListPrice() {
        return listPrice;
    }

    public void setListPrice(String listPrice) {
        this.listPrice = listPrice;
    }

    public String getSalesVolume() {
        return salesVolume;
    }

    public void setSalesVolume(String salesVolume) {
        this.salesVolume = salesVolume;
    }
}
