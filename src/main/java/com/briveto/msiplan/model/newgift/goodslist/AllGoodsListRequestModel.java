/*
 * Holds the eight string parameters of a goods-list query: paging, category and sub-category,
 * sort, price range, search text and hytType. The constructor sets all of them at once and the
 * setters replace single values later. Nothing is parsed or checked, so any string, empty text or
 * null is kept exactly as given.
 */
package com.briveto.msiplan.model.newgift.goodslist;

public class AllGoodsListRequestModel {
    /**
     * Paging values are kept as strings, so a value such as "20" is never checked to be a number
     * here.
     */
    private String rowNumber;
    private String pageNumber;
    private String typeId;
    private String sonTypeId;
    //排序类型
    private String sortType;
    //价格范围
    private String priceRange;
    //搜索关键字
    private String searchWord;
    private String hytType;

    /**
     * All eight parameters are Strings in a fixed order, so swapping two arguments, for example
     * typeId and sonTypeId, still compiles and quietly stores the wrong values.
     */
    public AllGoodsListRequestModel(String rowNumber, String pageNumber, String typeId, String sonTypeId
            , String sortType, String priceRange, String searchWord, String hytType) {
        this.rowNumber = rowNumber;
        this.pageNumber = pageNumber;
        this.typeId = typeId;
        this.sonTypeId = sonTypeId;
        this.sortType = sortType;
        this.priceRange = priceRange;
        this.searchWord = searchWord;
        this.hytType = hytType;
    }
    /**
     * The getters return the stored reference as is, and the setters accept null.
     */
    public String getHytType() {
        return hytType;
    }

    public void setHytType(String hytType) {
        this.hytType = hytType;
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

    public String getSonTypeId() {
        return sonTypeId;
    }

    public void setSonTypeId(String sonTypeId) {
        this.sonTypeId = sonTypeId;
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

    public String getSearchWord() {
        return searchWord;
    }

    public void setSearchWord(String searchWord) {
        this.searchWord = searchWord;
    }
}
