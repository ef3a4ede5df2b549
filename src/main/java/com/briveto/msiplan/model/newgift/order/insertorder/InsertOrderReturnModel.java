/*
 * Holds the order number returned after placing an order; it is null unless filled.
 */
package com.briveto.msiplan.model.newgift.order.insertorder;

/**
 * 下单结果：订单号
 */
public class InsertOrderReturnModel {
    private String orderNumber;

    public String getOrderNumber() {
        return orderNumber;
    }
}
