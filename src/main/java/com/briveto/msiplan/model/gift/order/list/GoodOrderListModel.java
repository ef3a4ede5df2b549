/*
 * Holds one gift line of an order as text. Nothing in the class assigns the fields, so each one
 * stays null unless it is set from outside by reflection, such as during deserialization.
 */
package com.briveto.msiplan.model.gift.order.list;

import java.io.Serializable;

/**
 * 订单中的一件礼品：图片、名称、数量与单价。
 */
public class GoodOrderListModel implements Serializable {

    private String picPath; //图片地址
    private String commodityName;
    private String amount; //数量
    private String listPrice; //单价

    public String getPicPath() {
        return picPath;
    }

    public String getCommodityName() {
        return commodityName;
    }

    public String getAmount() {
        return amount;
    }

    public String getListPrice() {
        return listPrice;
    }
}
