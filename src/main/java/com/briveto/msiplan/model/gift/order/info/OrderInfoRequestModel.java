/*
 * Carries the order ID for an order-detail query; the ID is fixed in the constructor because the
 * class has no setter.
 */
package com.briveto.msiplan.model.gift.order.info;

import java.io.Serializable;

/**
 * 查询订单详情的请求：订单ID。
 */
public class OrderInfoRequestModel implements Serializable {

    private String orderId;

    public OrderInfoRequestModel(String orderId) {
        this.orderId = orderId;
    }

    public String getOrderId() {
        return orderId;
    }
}
