/*
 * Holds one order in the order list: the internal and external order numbers, the order time, the
 * points paid and the goods lines. The goods list is returned as stored and may be null.
 */
package com.briveto.msiplan.model.newgift.order.orderlist;

import java.util.List;

/**
 * 京东订单
 */
public class NewOrderList {

    private String orderNumber;//订单号
    private String JDorderNumber;//京东订单号
    private String orderTime;//下单时间
    private String payScore;//支付积分
    private List<NewGoodsList> goodsList;//订单商品

    public String getOrderNumber() {
        return orderNumber;
    }

    public String getJDorderNumber() {
        return JDorderNumber;
    }

    public String getOrderTime() {
        return orderTime;
    }

    public String getPayScore() {
        return payScore;
    }

    public List<NewGoodsList> getGoodsList() {
        return goodsList;
    }
}
