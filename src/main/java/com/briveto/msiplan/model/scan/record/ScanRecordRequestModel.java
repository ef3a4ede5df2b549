/*
 * Bundles the filters for one page of scan records: account, status code, date range and paging.
 * All are strings fixed at construction, since there are no setters.
 */
package com.briveto.msiplan.model.scan.record;

import java.io.Serializable;

/**
 * 扫码记录请求Model。
 */
public class ScanRecordRequestModel implements Serializable {

    /**
     * 账号。
     */
    private String phone;

    /**
     * 状态：1待发放 2已发放 3失效。
     */
    private String status;

    /**
     * 起始日期。
     */
    private String startCreateTime;

    /**
     * 截止日期。
     */
    private String endCreateTime;

    /**
     * 显示的行数。
     */
    private String rowNumber;

    /**
     * 页数。
     */
    private String pageNumber;

    /**
     * No argument is checked or converted, so null or empty values are stored as they are. All six
     * parameters are strings, so swapping two, such as rowNumber and pageNumber, still compiles;
     * match the order at each call site.
     */
    public ScanRecordRequestModel(String phone, String status, String startCreateTime, String endCreateTime, String rowNumber, String pageNumber) {
        this.phone = phone;
        this.status = status;
        this.startCreateTime = startCreateTime;
        this.endCreateTime = endCreateTime;
        this.rowNumber = rowNumber;
        this.pageNumber = pageNumber;
    }

    public String getPhone() {
        return phone;
    }

    public String getStatus() {
        return status;
    }

    public String getStartCreateTime() {
        return startCreateTime;
    }

    public String getEndCreateTime() {
        return endCreateTime;
    }

    public String getRowNumber() {
        return rowNumber;
    }

    public String getPageNumber() {
        return pageNumber;
    }
}
