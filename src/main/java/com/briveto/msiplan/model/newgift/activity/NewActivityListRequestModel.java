/*
 * Holds rowNumber and pageNumber strings for a new activity list request. The constructor sets
 * both together, the setters replace them one at a time, and there is no no-argument constructor.
 */
package com.briveto.msiplan.model.newgift.activity;

public class NewActivityListRequestModel {
    private String rowNumber;
    private String pageNumber;

    public NewActivityListRequestModel(String rowNumber, String pageNumber) {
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
