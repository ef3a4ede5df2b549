/*
 * Paging request for the sign-in home page, with the same shape as ExchangeListRequestModel: page
 * size, then page number, both as strings.
 */
package com.briveto.msiplan.model.sign.homepage;

public class SignHomePageRequestModel {
    private String rowNumber;//每页数
    private String pageNumber;//当前页

    /**
     * Page size comes before page number. Both are Strings, so a swap compiles unnoticed.
     */
    public SignHomePageRequestModel(String rowNumber, String pageNumber) {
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
