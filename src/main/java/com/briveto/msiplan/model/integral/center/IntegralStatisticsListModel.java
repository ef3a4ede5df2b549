/*
 * Holds one points-earning entry, a time and an amount, both as strings that a caller must parse
 * before doing any arithmetic.
 */
package com.briveto.msiplan.model.integral.center;

import java.io.Serializable;

/**
 * 积分获取记录Model。
 */
public class IntegralStatisticsListModel implements Serializable {

    /**
     * 获取日期。
     */
    private String createTime;

    /**
     * 获取积分。
     */
    private String value;

    public String getCreateTime() {
        return createTime;
    }

    public String getValue() {
        return value;
    }
}
