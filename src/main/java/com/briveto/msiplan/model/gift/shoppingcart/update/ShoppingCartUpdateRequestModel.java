/*
 * Carries one cart change: which commodity and model it concerns, the new count, and whether the
 * line is removed instead. The constructor sets every field, and setters can change them
 * afterwards.
 */
package com.briveto.msiplan.model.gift.shoppingcart.update;

import java.io.Serializable;

public class ShoppingCartUpdateRequestModel implements Serializable {
    private String platformCommodityId;
    private String commodityId;
    private String commodityCount;

    ///isDelete  true 删除    false不删
    private boolean isDelete;

    private String modelId;

    /**
     * Arguments come in the order commodityId, platformCommodityId, commodityCount, isDelete,
     * modelId. This differs from the field order and from ShoppingCartAddRequestModel, where
     * platformCommodityId comes first; both ids are Strings, so a swap compiles.
     */
    public ShoppingCartUpdateRequestModel(String commodityId, String platformCommodityId, String commodityCount, boolean isDelete, String modelId) {
        this.commodityId = commodityId;
        this.platformCommodityId = platformCommodityId;
        this.commodityCount = commodityCount;
        this.isDelete = isDelete;
        this.modelId = modelId;
    }

    public String getCommodityId() {
        return commodityId;
    }

    public void setCommodityId(String commodityId) {
        this.commodityId = commodityId;
    }

    public String getPlatformCommodityId() {
        return platformCommodityId;
    }

    public void setPlatformCommodityId(String platformCommodityId) {
        this.platformCommodityId = platformCommodityId;
    }

    public String getCommodityCount() {
        return commodityCount;
    }

    public void setCommodityCount(String commodityCount) {
        this.commodityCount = commodityCount;
    }

    /**
     * Under JavaBeans naming, the isDelete/setDelete pair describes a boolean property named
     * delete, while the field itself is named isDelete.
     */
    public boolean isDelete() {
        return isDelete;
    }

    public void setDelete(boolean delete) {
        isDelete = delete;
    }

    public String getModelId() {
        return modelId;
    }

    public void setModelId(String modelId) {
        this.modelId = modelId;
    }
}
