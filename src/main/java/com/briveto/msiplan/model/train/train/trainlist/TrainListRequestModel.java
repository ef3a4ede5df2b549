/*
 * Holds paging, a flag and a status filter for a course list request, all strings fixed at
 * construction.
 */
package com.briveto.msiplan.model.train.train.trainlist;

/**
 * A page of the course list; status "" for every course, "1" studied, "2" examined.
 */
public class TrainListRequestModel {
    private String rowNumber;
    private String pageNumber;
    private String flag;
    private String status;

    /**
     * All four parameters are strings, so swapping rowNumber and pageNumber still compiles; match
     * the order at each call site. No argument is checked.
     */
    public TrainListRequestModel(String rowNumber, String pageNumber, String flag, String status) {
        this.rowNumber = rowNumber;
        this.pageNumber = pageNumber;
        this.flag = flag;
        this.status = status;
    }

    public String getRowNumber() {
        return rowNumber;
    }

    public String getPageNumber() {
        return pageNumber;
    }

    public String getFlag() {
        return flag;
    }

    public String getStatus() {
        return status;
    }
}
