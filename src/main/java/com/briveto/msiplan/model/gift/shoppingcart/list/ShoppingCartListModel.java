/*
 * Describes one shopping cart line: platform and commodity ids, model id, name, count and price as
 * text, a ShoppingCartPicModel picture, and a selection flag. The selected flag is the only
 * non-string state, and setSelected toggles it without touching the other fields.
 */
package com.briveto.msiplan.model.gift.shoppingcart.list;

import java.io.Serializable;

public class ShoppingCartListModel implements Serializable {

    private String platformCommodityId;
    private String commodityId;
    private String commodityName; //表型名称
    /**
     * Count is a String, so changing it, for example from "2" to "3", means parsing and formatting
     * outside this class.
     */
    private String commodityCount; //表型数量
    private String modelId;

    private String listPrice; //表型售价
    private ShoppingCartPicModel showPic;

    /**
     * As a primitive boolean the flag starts false, so a newly built line is unselected until
     * setSelected(true) is called.
     */
    private boolean selected; //false 代表不选中  true 代表选中

    public String getPlatformCommodityId() {
        return platformCommodityId;
    }

    public void setPlatformCommodityId(String platformCommodityId) {
        this.platformCommodityId = platformCommodityId;
    }

    public String getCommodityId() {
        return commodityId;
    }

    public void setCommodityId(String commodityId) {
        this.commodityId = commodityId;
    }

    public String getCommodityName() {
        return commodityName;
    }

    public void setCommodityName(String commodityName) {
        this.commodityName = commodityName;
    }

    public String getCommodityCount() {
        return commodityCount;
    }

    public void setCommodityCount(String commodityCount) {
        this.commodityCount = commodityCount;
    }

    public String getModelId() {
        return modelId;
    }

    public void setModelId(String modelId) {
        this.modelId = modelId;
    }

    public String getListPrice() {
        return listPrice;
    }

    public void setListPrice(String listPrice) {
        this.listPrice = listPrice;
    }

    public ShoppingCartPicModel getShowPic() {
        return showPic;
    }

    public void setShowPic(ShoppingCartPicModel showPic) {
        this.showPic = showPic;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
