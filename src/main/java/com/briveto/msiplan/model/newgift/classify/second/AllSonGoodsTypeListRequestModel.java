/*
 * Carries rowNumber, pageNumber and typeId as strings for a request for a sub goods type list. The
 * constructor sets all three, and each setter replaces one.
 */
package com.briveto.msiplan.model.newgift.classify.second;

public class AllSonGoodsTypeListRequestModel {
    private String rowNumber;
    private String pageNumber;
    private String typeId;

    /**
     * typeId comes last, after the rowNumber and pageNumber strings, and because all three are
     * strings a wrong order still compiles.
     */
    public AllSonGoodsTypeListRequestModel(String rowNumber, String pageNumber, String typeId) {
        this.rowNumber = rowNumber;
        this.pageNumber = pageNumber;
        this.typeId = typeId;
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

    public String getTypeId() {
        return typeId;
    }

    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }
}
