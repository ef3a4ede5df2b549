/*
 * Carries the gift type for a cart query; the type is set once in the constructor and is only read
 * after that.
 */
package com.briveto.msiplan.model.gift.shoppingcart.list;

import java.io.Serializable;

/**
 * 查询购物车的请求：礼品类型。
 */
public class ShoppingCartListRequestModel implements Serializable {

    private String giftType;

    public ShoppingCartListRequestModel(String giftType) {
        this.giftType = giftType;
    }

    public String getGiftType() {
        return giftType;
    }
}
