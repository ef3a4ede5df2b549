/*
 * Paging request for the sales ranking: page size, page number and a flag choosing whether results
 * start from first place.
 */
package com.briveto.msiplan.model.sign.saleranking;

public class SaleRankingRequestModel {
    private String rowNumber;
    private String pageNumber;
    private String flag;//标识是否是从第一名开始返回数据

    /**
     * Arguments go in the order rowNumber, pageNumber, flag. All three are Strings, so a mix-up
     * compiles.
     */
    public SaleRankingRequestModel(String rowNumber, String pageNumber, String flag) {
        this.rowNumber = rowNumber;
        this.pageNumber = pageNumber;
        this.flag = flag;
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

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }
}
