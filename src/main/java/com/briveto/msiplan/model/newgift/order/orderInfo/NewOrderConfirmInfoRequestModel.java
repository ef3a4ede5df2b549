/*
 * Carries the order number for an order-detail query, fixed once in the constructor.
 */
package com.briveto.msiplan.model.newgift.order.orderInfo;

/**
 * 订单详情请求
 */
public class NewOrderConfirmInfoRequestModel {
    private String orderNumber;

    public NewOrderConfirmInfoRequestModel(String orderNumber) {
        this.orderNumber = orderNumber;
    }

    public String getOrderNumber() {
        return orderNumber;
    }
}
