/*
 * Carries a paged report-list query: rows per page, page number and the reporter's phone, all
 * fixed in the constructor. The three string arguments compile in any order, so keep the order
 * rows, page, phone.
 */
package com.briveto.msiplan.model.report.list;

import java.io.Serializable;

public class ScanReportListRequestModel implements Serializable {
    private String rowNumber;
    private String pageNumber;
    /**
     * 举报人的账号（手机号）
     */
    private String phone;

    public ScanReportListRequestModel(String rowNumber, String pageNumber, String phone) {
        this.rowNumber = rowNumber;
        this.pageNumber = pageNumber;
        this.phone = phone;
    }

    public String getRowNumber() {
        return rowNumber;
    }

    public String getPageNumber() {
        return pageNumber;
    }

    public String getPhone() {
        return phone;
    }
}
