/*
 * Holds the returned order ID, readable only through its getter.
 */
package com.briveto.msiplan.model.gift.order.add;

import java.io.Serializable;

/**
 * 提交订单的返回：新订单的ID。
 */
public class OrderAddReturnModel implements Serializable {

    private String orderId;

    public String getOrderId() {
        return orderId;
    }
}
