/*
 * Carries a paged complaint-detail query: rows per page, page number and a date, all strings set
 * once in the constructor. Keep the argument order, rows before page, because swapped strings
 * still compile.
 */
package com.briveto.msiplan.model.mine.complaint.info;

import java.io.Serializable;

public class ComplaintInfoRequestModel implements Serializable {
    private String rowNumber;
    private String pageNumber;
    private String date;

    public ComplaintInfoRequestModel(String rowNumber, String pageNumber, String date) {
        this.rowNumber = rowNumber;
        this.pageNumber = pageNumber;
        this.date = date;
    }

    public String getRowNumber() {
        return rowNumber;
    }

    public String getPageNumber() {
        return pageNumber;
    }

    public String getDate() {
        return date;
    }
}
