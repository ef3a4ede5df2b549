/*
 * Holds the period choice and paging for a scan statistics query, all as strings fixed at
 * construction.
 */
package com.briveto.msiplan.model.scan.statistics;

import java.io.Serializable;

/**
 * 扫码统计请求Model。
 */
public class ScanStatisticsRequestModel implements Serializable {

    /**
     * 时间类型：1本周 2本月 3上月 4本年 5自选日期。
     */
    private String timeType;

    /**
     * 起始日期。
     */
    private String startTime;

    /**
     * 截止日期。
     */
    private String endTime;

    /**
     * 显示的行数。
     */
    private String rowNumber;

    /**
     * 页数。
     */
    private String pageNumber;

    /**
     * startTime and endTime are stored whatever timeType is, and nothing here checks that start
     * comes before end. All five parameters are strings, so a swapped argument still compiles;
     * match the order at each call site.
     */
    public ScanStatisticsRequestModel(String timeType, String startTime, String endTime, String rowNumber, String pageNumber) {
        this.timeType = timeType;
        this.startTime = startTime;
        this.endTime = endTime;
        this.rowNumber = rowNumber;
        this.pageNumber = pageNumber;
    }

    public String getTimeType() {
        return timeType;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getRowNumber() {
        return rowNumber;
    }

    public String getPageNumber() {
        return pageNumber;
    }
}
