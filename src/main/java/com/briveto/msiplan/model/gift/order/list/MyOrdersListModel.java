/*
 * Describes one order in a user's order list: its id, payment time and total, all as text, plus
 * the GoodOrderListModel items it contains. Values are stored exactly as set, with no parsing or
 * checking.
 */
package com.briveto.msiplan.model.gift.order.list;

import java.io.Serializable;
import java.util.List;

public class MyOrdersListModel implements Serializable {
    private String salesAuditId; //订单id
    private String paymentTime; //下单时间
    private String sumPayable; //订单总额

    /**
     * Held by reference and null until set, so callers should handle a missing item list as well
     * as an empty one.
     */
    private List<GoodOrderListModel> commodityOrderList; //订单的商品列表

    public String getSalesAuditId() {
        return salesAuditId;
    }

    public void setSalesAuditId(String salesAuditId) {
        this.salesAuditId = salesAuditId;
    }

    public String getPaymentTime() {
        return paymentTime;
    }

    public void setPaymentTime(String paymentTime) {
        this.paymentTime = paymentTime;
    }

    public String getSumPayable() {
        return sumPayable;
    }

    public void setSumPayable(String sumPayable) {
        this.sumPayable = sumPayable;
    }

    public List<GoodOrderListModel> getCommodityOrderList() {
        return commodityOrderList;
    }

    public void setCommodityOrderList(List<GoodOrderListModel> commodityOrderList) {
        this.commodityOrderList = commodityOrderList;
    }
}
