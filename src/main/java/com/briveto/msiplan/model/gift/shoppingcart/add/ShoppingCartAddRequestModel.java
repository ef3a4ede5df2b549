/*
 * Bundles the identifiers and gift type for adding a commodity to the shopping cart. The
 * constructor fixes all values, since the class exposes no getters or setters.
 */
package com.briveto.msiplan.model.gift.shoppingcart.add;

import java.io.Serializable;

public class ShoppingCartAddRequestModel implements Serializable {
    private String platformCommodityId;
    private String commodityId;

    //礼品类型
    private String giftType;

    private String modelId;

    /**
     * Takes platformCommodityId before commodityId, the reverse of
     * ShoppingCartUpdateRequestModel's constructor, and both are Strings.
     */
    public ShoppingCartAddRequestModel(String platformCommodityId, String commodityId, String giftType, String modelId) {
        this.platformCommodityId = platformCommodityId;
        this.commodityId = commodityId;
        this.giftType = giftType;
        this.modelId = modelId;
    }
}
