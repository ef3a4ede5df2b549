/*
 * Wraps the OrderAddModel items of an order-add request. The constructor stores the list reference
 * it receives, so later changes the caller makes to that same list show up here, and a null list
 * stays null.
 */
package com.briveto.msiplan.model.gift.order.add;

import java.io.Serializable;
import java.util.List;

public class OrderAddRequestModel implements Serializable {
    private List<OrderAddModel> commodityOrderList;

    public OrderAddRequestModel(List<OrderAddModel> commodityOrderList) {
        this.commodityOrderList = commodityOrderList;
    }

    public List<OrderAddModel> getCommodityOrderList() {
        return commodityOrderList;
    }

    public void setCommodityOrderList(List<OrderAddModel> commodityOrderList) {
        this.commodityOrderList = commodityOrderList;
    }
}
