/*
 * Carries a payment request: pay type, order number and client IP, all fixed at construction. The
 * three string arguments are easy to swap without a compile error, so keep their order.
 */
package com.briveto.msiplan.model.newgift.alipay;

/**
 * 支付信息请求
 */
public class AlipayRequestModel {
    private String payType;
    private String orderNumber;
    private String spbillCreateIp;

    public AlipayRequestModel(String payType, String orderNumber, String spbillCreateIp) {
        this.payType = payType;
        this.orderNumber = orderNumber;
        this.spbillCreateIp = spbillCreateIp;
    }

    public String getPayType() {
        return payType;
    }

    public String getOrderNumber() {
        return orderNumber;
    }

    public String getSpbillCreateIp() {
        return spbillCreateIp;
    }
}
