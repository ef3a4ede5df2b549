/*
 * Holds one payment option with its code, display name and icon path; the code is a string and is
 * compared as text.
 */
package com.briveto.msiplan.model.newgift.order.orderInfo;

/**
 * 一种支付方式："1" 支付宝，"2" 微信
 */
public class PayTypeListModel {
    private String payType;
    private String payName;
    private String picPath;

    public String getPayType() {
        return payType;
    }

    public String getPayName() {
        return payName;
    }

    public String getPicPath() {
        return picPath;
    }
}
