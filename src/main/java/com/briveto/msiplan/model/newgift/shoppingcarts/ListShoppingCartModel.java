/*
 * Holds one cart item. Most fields are read-only, but the count and the selection can change
 * locally, so screens can edit the quantity and tick items without a new object. All prices and
 * the count are strings.
 */
package com.briveto.msiplan.model.newgift.shoppingcarts;

/**
 * 购物车中的一个商品；selected 只在本地使用
 */
public class ListShoppingCartModel {
    private String commodityId;
    private String commodityName;
    private String goodsPrice;
    private String agreeMoney;
    private String scorePrice;
    private String commodityCount;
    private String picUrl;
    /**
     * Starts false, so every newly loaded item stays unselected until setSelected is called.
     */
    private boolean selected;

    public String getCommodityId() {
        return commodityId;
    }

    public String getCommodityName() {
        return commodityName;
    }

    public String getGoodsPrice() {
        return goodsPrice;
    }

    public String getAgreeMoney() {
        return agreeMoney;
    }

    public String getScorePrice() {
        return scorePrice;
    }

    public String getCommodityCount() {
        return commodityCount;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setCommodityCount(String commodityCount) {
        this.commodityCount = commodityCount;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
