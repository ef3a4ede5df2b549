/*
 * Holds one recommended goods type entry as strings: a use flag, a recommended type id and name, a
 * picture address and a goods type id.
 */
package com.briveto.msiplan.model.newgift.homepagelist;

public class RecommendgoodsTypeListModel {

    /**
     * isUse is kept as a string rather than a boolean, so any text or null is accepted and nothing
     * is checked here.
     */
    private String isUse, recomdTypeId, recomTypeName, goodsPicUrl;
    /**
     * goodsTypeId is stored separately from recomdTypeId, and nothing here checks that the two
     * match.
     */
    private String goodsTypeId;

    public String getIsUse() {
        return isUse;
    }

    public void setIsUse(String isUse) {
        this.isUse = isUse;
    }

    public String getGoodsTypeId() {
        return goodsTypeId;
    }

    public void setGoodsTypeId(String goodsTypeId) {
        this.goodsTypeId = goodsTypeId;
    }

    public String getRecomdTypeId() {
        return recomdTypeId;
    }

    public void setRecomdTypeId(String recomdTypeId) {
        this.recomdTypeId = recomdTypeId;
    }

    public String getRecomTypeName() {
        return recomTypeName;
    }

    public void setRecomTypeName(String recomTypeName) {
        this.recomTypeName = recomTypeName;
    }

    public String getGoodsPicUrl() {
        return goodsPicUrl;
    }

    public void setGoodsPicUrl(String goodsPicUrl) {
        this.goodsPicUrl = goodsPicUrl;
    }
}
