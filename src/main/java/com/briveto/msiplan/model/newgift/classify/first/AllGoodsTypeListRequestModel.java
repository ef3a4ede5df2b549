/*
 * Carries rowNumber, pageNumber and isShopFlag as strings for a request for the full goods type
 * list. The constructor sets all three, and a setter can change each one later.
 */
package com.briveto.msiplan.model.newgift.classify.first;

public class AllGoodsTypeListRequestModel {
    private String rowNumber;
    private String pageNumber;
    private String isShopFlag;

    /**
     * All three parameters are strings, so the compiler cannot catch them if they are passed in
     * the wrong order.
     */
    public AllGoodsTypeListRequestModel(String rowNumber, String pageNumber, String isShopFlag) {
        this.rowNumber = rowNumber;
        this.pageNumber = pageNumber;
        this.isShopFlag = isShopFlag;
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

    public String getIsShopFlag() {
        return isShopFlag;
    }

    public void setIsShopFlag(String isShopFlag) {
        this.isShopFlag = isShopFlag;
    }
}
