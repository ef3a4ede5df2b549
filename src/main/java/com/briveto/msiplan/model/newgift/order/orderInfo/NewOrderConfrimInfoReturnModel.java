/*
 * Holds an order's full detail: consignee, address, points and money totals, three flags, the
 * status, and the goods and payment-method lists. Every value comes from outside the class and is
 * read-only here. Amounts are strings, so callers must parse them and handle null for anything
 * missing.
 */
package com.briveto.msiplan.model.newgift.order.orderInfo;

import java.util.List;

/**
 * 订单详情：收货信息、积分、金额、余额、商品和支付方式
 */
public class NewOrderConfrimInfoReturnModel {
    private String consignee;
    private String consigneeNumber;
    private String resultAddress;
    private String orderTotalScore;
    private String balanceIntegral;
    private String payScore;
    private String payMoney;
    private String flagOne;
    private String flagTwo;
    private String flagThree;
    private String addressId;
    private String orderStatus;
    /**
     * Both getters return the stored lists themselves, so a caller that edits a list changes this
     * object; either list may be null.
     */
    private List<OrderInfoGoodsList> goodsList;
    private List<PayTypeListModel> payTypeList;

    public String getConsignee() {
        return consignee;
    }

    public String getConsigneeNumber() {
        return consigneeNumber;
    }

    public String getResultAddress() {
        return resultAddress;
    }

    public String getOrderTotalScore() {
        return orderTotalScore;
    }

    public String getBalanceIntegral() {
        return balanceIntegral;
    }

    public String getPayScore() {
        return payScore;
    }

    public String getPayMoney() {
        return payMoney;
    }

    public String getFlagOne() {
        return flagOne;
    }

    public String getFlagTwo() {
        return flagTwo;
    }

    public String getFlagThree() {
        return flagThree;
    }

    public String getAddressId() {
        return addressId;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public List<OrderInfoGoodsList> getGoodsList() {
        return goodsList;
    }

    public List<PayTypeListModel> getPayTypeList() {
        return payTypeList;
    }
}
