/*
 * Carries the paging, category, sorting, price-range and gift-type parameters of a gift list
 * query, all as strings. The constructor sets them together, and setters can change them
 * afterwards. No default or validation is applied, so a null argument stays null.
 */
package com.briveto.msiplan.model.gift.list;

import java.io.Serializable;

public class GiftListRequestModel implements Serializable {
    /**
     * Row and page values are text with no range check, so a page of "0" or a non-numeric row
     * count is stored as given.
     */
    private String rowNumber;
    private String pageNumber;
    private String commodityTypeId;

    private String sortType;

    private String priceRange;

    //礼品类型
    private String giftType;

    /**
     * Takes rowNumber before pageNumber, the reverse of MyOrdersListRequestModel's constructor.
     * All six parameters are Strings, so passing sortType where priceRange belongs, or swapping
     * the two paging values, still compiles; match the parameter order exactly.
     */
    public GiftListRequestModel(String rowNumber, String pageNumber, String commodityTypeId, String sortType, String priceRange, String giftType) {
        this.rowNumber = rowNumber;
        this.pageNumber = pageNumber;
        this.commodityTypeId = commodityTypeId;
        this.sortType = sortType;
        this.priceRange = priceRange;
        this.giftType = giftType;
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

    public String getCommodityTypeId() {
        return commodityTypeId;
    }

    public void setCommodityTypeId(String commodityTypeId) {
        this.commodityTypeId = commodityTypeId;
    }

    public String getSortType() {
        return sortType;
    }

    public void setSortType(String sortType) {
        this.sortType = sortType;
    }

    public String getPriceRange() {
        return priceRange;
    }

    public void setPriceRange(String priceRange) {
        this.priceRange = priceRange;
    }

    public String getGiftType() {
        return giftType;
    }

    public void setGiftType(String giftType) {
        this.giftType = giftType;
    }
}
