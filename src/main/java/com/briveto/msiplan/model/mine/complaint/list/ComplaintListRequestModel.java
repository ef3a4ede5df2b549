/*
 * Carries rowNumber and pageNumber as strings for a complaint list request and, unlike the
 * activity list request, implements Serializable. Both values are fixed at construction until a
 * setter replaces them.
 */
package com.briveto.msiplan.model.mine.complaint.list;

import java.io.Serializable;

public class ComplaintListRequestModel implements Serializable {
    private String rowNumber;
    private String pageNumber;

    public ComplaintListRequestModel(String rowNumber, String pageNumber) {
        this.rowNumber = rowNumber;
        this.pageNumber = pageNumber;
    }

    public String getRowNumber() {
        return rowNumber;
    }

    public void setRowNumber(String rowNumber) {
        this.rowNumber = rowNumber;
    }

    public String getPageNumber() {
        return pageNumber;
    }

    public void setPageNumber(String pageNumber) {
        this.pageNumber = pageNumber;
    }

}
