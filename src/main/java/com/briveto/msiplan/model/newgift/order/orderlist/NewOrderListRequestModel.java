/*
 * Carries paging for an order-list query, rows per page and then the current page number, both
 * strings fixed in the constructor.
 */
package com.briveto.msiplan.model.newgift.order.orderlist;

public class NewOrderListRequestModel {

    private String rowNumber;//每页数
    private String pageNumber;//当前页

    public NewOrderListRequestModel(String rowNumber, String pageNumber) {
        this.rowNumber = rowNumber;
        this.pageNumber = pageNumber;
    }

    public String getRowNumber() {
        return rowNumber;
    }

    public String getPageNumber() {
        return pageNumber;
    }
}
