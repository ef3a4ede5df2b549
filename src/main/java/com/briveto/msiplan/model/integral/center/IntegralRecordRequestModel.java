/*
 * Carries the date and customer ID for a points-record query; both are fixed in the constructor
 * and sent as given, with no format check on the date.
 */
package com.briveto.msiplan.model.integral.center;

import java.io.Serializable;

/**
 * 积分记录请求Model。
 */
public class IntegralRecordRequestModel implements Serializable {

    /**
     * 日期。
     */
    private String date;

    /**
     * 用户ID。
     */
    private String customerId;

    public IntegralRecordRequestModel(String date, String customerId) {
        this.date = date;
        this.customerId = customerId;
    }

    public String getDate() {
        return date;
    }

    public String getCustomerId() {
        return customerId;
    }
}
