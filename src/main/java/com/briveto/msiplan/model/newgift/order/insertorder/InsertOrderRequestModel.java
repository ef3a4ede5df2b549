/*
 * Carries an order request: a remark, the list of goods to order and two flag strings. The
 * constructor sets all four in one call, and the setters can change any of them later.
 */
package com.briveto.msiplan.model.newgift.order.insertorder;

import java.util.List;

public class InsertOrderRequestModel {
    private String remark;
    /**
     * The list passed to the constructor or setter is stored as is, not copied, so later changes
     * by the caller show up in this request.
     */
    private List<GoodsListModel> goodsList;
    /**
     * flag and isShopFlag are free strings; no allowed values are checked here.
     */
    private String flag;
    private String isShopFlag;

    public InsertOrderRequestModel(String remark, List<GoodsListModel> goodsList, String flag, String isShopFlag) {
        this.remark = remark;
        this.goodsList = goodsList;
        this.flag = flag;
        this.isShopFlag = isShopFlag;
    }

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public List<GoodsListModel> getGoodsList() {
        return goodsList;
    }

    public void setGoodsList(List<GoodsListModel> goodsList) {
        this.goodsList = goodsList;
    }

    public String getIsShopFlag() {
        return isShopFlag;
    }

    public void setIsShopFlag(String isShopFlag) {
        this.isShopFlag = isShopFlag;
    }
}
