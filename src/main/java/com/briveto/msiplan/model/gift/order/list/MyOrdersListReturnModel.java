/*
 * Wraps the MyOrdersListModel entries returned for an order list query; the list is null until
 * setOrderList stores one.
 */
package com.briveto.msiplan.model.gift.order.list;

import java.io.Serializable;
import java.util.List;

public class MyOrdersListReturnModel implements Serializable {
    private List<MyOrdersListModel> orderList;

    public List<MyOrdersListModel> getOrderList() {
        return orderList;
    }

    public void setOrderList(List<MyOrdersListModel> orderList) {
        this.orderList = orderList;
    }
}
