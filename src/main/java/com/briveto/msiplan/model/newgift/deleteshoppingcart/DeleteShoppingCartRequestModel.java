/*
 * Carries a goodsId and an isShopFlag as strings for deleting from a shopping cart, and implements
 * Serializable. Both values come from the constructor, and a setter can swap either one out.
 */
package com.briveto.msiplan.model.newgift.deleteshoppingcart;

import java.io.Serializable;

public class DeleteShoppingCartRequestModel implements Serializable {
    private String goodsId;
    private String isShopFlag;

    public DeleteShoppingCartRequestModel(String goodsId, String isShopFlag) {
        this.goodsId = goodsId;
        this.isShopFlag = isShopFlag;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public String getIsShopFlag() {
        return isShopFlag;
    }

    public void setIsShopFlag(String isShopFlag) {
        this.isShopFlag = isShopFlag;
    }
}
