/*
 * Holds three points totals as strings. The class does not relate them to each other, so earned,
 * available and used are each shown as received rather than computed from the others.
 */
package com.briveto.msiplan.model.integral.center;

import java.io.Serializable;

/**
 * 积分统计Model。
 */
public class IntegralStatisticsModel implements Serializable {

    /**
     * 获得积分。
     */
    private String value;

    /**
     * 可用积分。
     */
    private String balance;

    /**
     * 已消费积分。
     */
    private String usedValue;

    public String getValue() {
        return value;
    }

    public String getBalance() {
        return balance;
    }

    public String getUsedValue() {
        return usedValue;
    }
}
