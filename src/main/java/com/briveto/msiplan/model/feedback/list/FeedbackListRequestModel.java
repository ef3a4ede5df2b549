/*
 * Paged request for a feedback list, holding only a rows-per-page count and a page number, both as
 * strings.
 */
package com.briveto.msiplan.model.feedback.list;

import java.io.Serializable;

public class FeedbackListRequestModel implements Serializable {

    /**
     * 每页记录数
     */
    private String rowNumber;

    /**
     * 页码
     */
    private String pageNumber;

    /**
     * The arguments are rows per page, then page number, the same order used by the other paged
     * request models here.
     */
    public FeedbackListRequestModel(String rowNumber, String pageNumber) {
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
