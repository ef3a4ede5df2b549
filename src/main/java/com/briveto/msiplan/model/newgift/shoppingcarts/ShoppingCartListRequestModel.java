/*
 * Carries a cart-list query: rows per page, page number, the flag and the shop marker, all set
 * once in the constructor. Four string arguments in a row are easy to swap, and a swap still
 * compiles, so keep this order.
 */
package com.briveto.msiplan.model.newgift.shoppingcarts;

/**
 * 购物车列表请求：分页、flag（"1" 只要数量）和商城标识
 */
public class ShoppingCartListRequestModel {
    private String rowNumber;
    private String pageNumber;
    private String flag;
    private String isShopFlag;

    public ShoppingCartListRequestModel(String rowNumber, String pageNumber, String flag, String isShopFlag) {
        this.rowNumber = rowNumber;
        this.pageNumber = pageNumber;
        this.flag = flag;
        this.isShopFlag = isShopFlag;
    }

    public String getRowNumber() {
        return rowNumber;
    }

    public String getPageNumber() {
        return pageNumber;
    }

    public String getFlag() {
        return flag;
    }

    public String getIsShopFlag() {
        return isShopFlag;
    }
}
