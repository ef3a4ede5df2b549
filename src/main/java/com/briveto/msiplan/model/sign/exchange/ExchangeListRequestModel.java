/*
 * Paging request for the exchange goods list, made of a page size and a page number, both passed
 * as strings.
 */
package com.briveto.msiplan.model.sign.exchange;

public class ExchangeListRequestModel {

    private String rowNumber;//每页数
    private String pageNumber;//当前页

    /**
     * Page size comes first and page number second. Both are Strings, so swapping them still
     * compiles.
     */
    public ExchangeListRequestModel(String rowNumber, String pageNumber) {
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
