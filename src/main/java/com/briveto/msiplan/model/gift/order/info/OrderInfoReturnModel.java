/*
 * Wraps the single OrderInfoModel of an order-info response in the salesAuditEntity field, which
 * is null until setSalesAuditEntity is called.
 */
package com.briveto.msiplan.model.gift.order.info;

import java.io.Serializable;

public class OrderInfoReturnModel implements Serializable {
    private OrderInfoModel salesAuditEntity;

    public OrderInfoModel getSalesAuditEntity() {
        return salesAuditEntity;
    }

    public void setSalesAuditEntity(OrderInfoModel salesAuditEntity) {
        this.salesAuditEntity = salesAuditEntity;
    }
}
