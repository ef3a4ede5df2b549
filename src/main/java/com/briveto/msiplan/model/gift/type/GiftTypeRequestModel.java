/*
 * Carries the gift type for a category query; the constructor passes the value through without
 * checking it, so any string reaches the request.
 */
package com.briveto.msiplan.model.gift.type;

import java.io.Serializable;

/**
 * 获取礼品类别的请求：礼品类型（"1" 礼品馆，"2" 店铺礼品）。
 */
public class GiftTypeRequestModel implements Serializable {

    private String giftType;

    public GiftTypeRequestModel(String giftType) {
        this.giftType = giftType;
    }

    public String getGiftType() {
        return giftType;
    }
}
