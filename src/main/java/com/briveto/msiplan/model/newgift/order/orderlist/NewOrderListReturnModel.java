/*
 * Wraps the order list of one page; it is null unless filled.
 */
package com.briveto.msiplan.model.newgift.order.orderlist;

import java.util.List;

public class NewOrderListReturnModel {

    private List<NewOrderList> orderList;//订单列表

    public List<NewOrderList> getOrderList() {
        return orderList;
    }
}
