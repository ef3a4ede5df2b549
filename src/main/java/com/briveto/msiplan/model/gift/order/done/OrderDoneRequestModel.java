/*
 * Bundles the order id, payment check type, password, shop, organisation and gift type needed to
 * complete an order. Fields are set only through the constructor and the class has no getters or
 * setters, so an instance cannot be changed once built.
 */
package com.briveto.msiplan.model.gift.order.done;

import java.io.Serializable;

public class OrderDoneRequestModel implements Serializable {
    private String orderId;

    ///订单支付类型
    private String isCheck;

    private String password;

    private String shopId;

    private String orgId;

    private String giftType;

    public OrderDoneRequestModel(String orderId, String isCheck, String password, String shopId, String orgId, String giftType) {
        this.orderId = orderId;
        this.isCheck = isCheck;
        this.password = password;
        this.shopId = shopId;
        this.orgId = orgId;
        this.giftType = giftType;
    }
}
