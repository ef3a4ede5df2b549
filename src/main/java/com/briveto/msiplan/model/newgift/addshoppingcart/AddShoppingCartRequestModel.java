/*
 * Bundles the four strings sent when adding a commodity to a shopping cart: its id, its count, a
 * flag and isShopFlag. The constructor takes them in that order and the setters replace them one
 * at a time. Nothing is parsed, so commodityCount stays text.
 */
package com.briveto.msiplan.model.newgift.addshoppingcart;

import java.io.Serializable;

public class AddShoppingCartRequestModel implements Serializable {
    private String commodityId;
    private String commodityCount;
    private String flag;
    private String isShopFlag;

    /**
     * Order matters here because all four parameters are strings, so swapping flag and isShopFlag
     * still compiles without error.
     */
    public AddShoppingCartRequestModel(String commodityId,
                                       String commodityCount, String flag, String isShopFlag) {
        this.commodityId = commodityId;
        this.commodityCount = commodityCount;
        this.flag = flag;
        this.isShopFlag = isShopFlag;
    }

    public String getCommodityId() {
        return commodityId;
    }

    public void setCommodityId(String commodityId) {
        this.commodityId = commodityId;
    }

    public String getCommodityCount() {
        return commodityCount;
    }

    public void setCommodityCount(String commodityCount) {
        this.commodityCount = commodityCount;
    }

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public String getIsShopFlag() {
        return isShopFlag;
    }

    public void setIsShopFlag(String isShopFlag) {
        this.isShopFlag = isShopFlag;
    }
}
