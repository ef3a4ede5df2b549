/*
 * Detail of one gift product, with a name, a list price, an id and four lists. The lists hold
 * banner pictures, detail pictures, description attributes and models. Each list starts as an
 * empty ArrayList, so a new instance returns empty lists rather than null. Getters return the
 * stored list itself, and setters replace it as a whole.
 */
package com.briveto.msiplan.model.gift.info;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class GiftInfoModel implements Serializable {

    /**
     * 产品名字
     */
    private String commodityName;

    /**
     * 目录价格
     */
    private String listPrice;

    /**
     * 产品ID
     */
    private String commodityId;

    /**
     * 轮播图
     */
    private List<GiftBannerPicModel> showPicList = new ArrayList<>();

    /**
     * 详情图
     */
    private List<GiftInfoPicModel> detailPicList = new ArrayList<>();

    /**
     * 产品描述
     */
    private List<GiftDescriptionModel> attrList = new ArrayList<>();

    /**
     * 产品型号
     */
    private List<GiftModelModel> modelList = new ArrayList<>();

    public String getCommodityName() {
        return commodityName;
    }

    public void setCommodityName(String commodityName) {
        this.commodityName = commodityName;
    }

    /**
     * The price is kept as text, so any parsing or currency formatting is left to whoever displays
     * or compares it.
     */
    public String getListPrice() {
        return listPrice;
    }

    public void setListPrice(String listPrice) {
        this.listPrice = listPrice;
    }

    public String getCommodityId() {
        return commodityId;
    }

    public void setCommodityId(String commodityId) {
        this.commodityId = commodityId;
    }

    /**
     * Returns the stored list rather than a copy, so adding or removing entries changes this model
     * directly.
     */
    public List<GiftBannerPicModel> getShowPicList() {
        return showPicList;
    }

    /**
     * Replaces the whole list. Passing null drops the empty-list default, and getShowPicList then
     * returns null.
     */
    public void setShowPicList(List<GiftBannerPicModel> showPicList) {
        this.showPicList = showPicList;
    }

    public List<GiftInfoPicModel> getDetailPicList() {
        return detailPicList;
    }

    /**
     * Like the other list setters, this keeps the caller's reference, so changes the caller makes
     * later are visible here.
     */
    public void setDetailPicList(List<GiftInfoPicModel> detailPicList) {
        this.detailPicList = detailPicList;
    }

    public List<GiftDescriptionModel> getAttrList() {
        return attrList;
    }

    public void setAttrList(List<GiftDescriptionModel> attrList) {
        this.attrList = attrList;
    }

    public List<GiftModelModel> getModelList() {
        return modelList;
    }

    /**
     * Passing null here makes getModelList return null instead of an empty list.
     */
    public void setModelList(List<GiftModelModel> modelList) {
        this.modelList = modelList;
    }
}
