/*
 * Carries the page and row values of an order list query as strings.
 */
package com.briveto.msiplan.model.gift.order.list;

import java.io.Serializable;

public class MyOrdersListRequestModel implements Serializable {
    private String pageNumber;

    private String rowNumber;

    /**
     * Takes pageNumber first and rowNumber second, the opposite of GiftListRequestModel's
     * constructor; both are Strings, so swapped arguments still compile.
     */
    public MyOrdersListRequestModel(String pageNumber, String rowNumber) {
        this.pageNumber = pageNumber;
        this.rowNumber = rowNumber;
    }

    public String getPageNumber() {
        return pageNumber;
    }

    public void setPageNumber(String pageNumber) {
        this.pageNumber = pageNumber;
    }

    public String getRowNumber() {
        return rowNumber;
    }

    public void setRowNumber(String rowNumber) {
        this.rowNumber = rowNumber;
    }
}
