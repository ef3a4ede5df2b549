/*
 * Set once through the constructor, with no getters or setters. amount is a String, so a count
 * such as 2 is passed as "2".
 */
package com.briveto.msiplan.model.gift.order.add;

import java.io.Serializable;

/**
 * 提交订单的一条礼品：名称、平台产品ID、产品ID与数量；只随请求发出。
 */
public class OrderAddModel implements Serializable {

    private String commodityName;
    private String platformCommodityId;
    private String commodityId;
    private String amount; //数量

    public OrderAddModel(String commodityName, String platformCommodityId, String commodityId, String amount) {
        this.commodityName = commodityName;
        this.platformCommodityId = platformCommodityId;
        this.commodityId = commodityId;
        this.amount = amount;
    }
}
