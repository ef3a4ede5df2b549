/*
 * Holds goodsId and isShopFlag strings for a goods detail request, set by the constructor in that
 * order. There is no no-argument constructor, so both must be supplied up front.
 */
package com.briveto.msiplan.model.newgift.goodsInfo;

public class GoodsInfoRequestModel {
    private String goodsId;
    private String isShopFlag;

    public GoodsInfoRequestModel(String goodsId, String isShopFlag) {
        this.goodsId = goodsId;
        this.isShopFlag = isShopFlag;
    }

    public String getIsShopFlag() {
        return isShopFlag;
    }

    public void setIsShopFlag(String isShopFlag) {
        this.isShopFlag = isShopFlag;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }
}
