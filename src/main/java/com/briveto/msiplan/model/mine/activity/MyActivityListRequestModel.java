/*
 * Holds two strings, rowNumber and pageNumber, for an activity list request. The constructor sets
 * both at once, and the setters can replace either one later.
 */
package com.briveto.msiplan.model.mine.activity;

public class MyActivityListRequestModel {
    private String rowNumber;
    private String pageNumber;

    public MyActivityListRequestModel(String rowNumber, String pageNumber) {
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
