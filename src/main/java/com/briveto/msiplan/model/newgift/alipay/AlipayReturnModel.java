/*
 * Holds the payment parameters returned for an order. The class does not record which route a
 * response belongs to, so a caller must pick the fields by pay type and handle the others being
 * null; timestamp stays a string, as received.
 */
package com.briveto.msiplan.model.newgift.alipay;

/**
 * 支付信息：支付宝的订单串 tn，或微信支付的参数
 */
public class AlipayReturnModel {
    private String tn;
    private String appid;
    private String partnerid;
    private String prepayid;
    private String noncestr;
    private String timestamp;
    private String sign;
    private String partnerKey;

    public String getTn() {
        return tn;
    }

    public String getAppid() {
        return appid;
    }

    public String getPartnerid() {
        return partnerid;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getSign() {
        return sign;
    }

    public String getPartnerKey() {
        return partnerKey;
    }
}
