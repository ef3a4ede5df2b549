/*
 * Bundles a shop id, picture time and picture type id as strings, all set by the one constructor
 * and changeable by setters.
 */
package com.briveto.msiplan.model.store.photo.info;

import java.io.Serializable;

public class PhotoInfoRequestModel implements Serializable {
    private String shopId;
    private String pictureTime;
    private String pictureTypeId;

    /**
     * The first argument becomes pictureTypeId, not shopId, so new PhotoInfoRequestModel("a", "b",
     * "c") stores pictureTypeId "a", shopId "b" and pictureTime "c".
     */
    public PhotoInfoRequestModel(String pictureTypeId, String shopId, String pictureTime) {
        this.shopId = shopId;
        this.pictureTime = pictureTime;
        this.pictureTypeId = pictureTypeId;
    }

    public String getShopId() {
        return shopId;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public String getPictureTime() {
        return pictureTime;
    }

    public void setPictureTime(String pictureTime) {
        this.pictureTime = pictureTime;
    }

    public String getPictureTypeId() {
        return pictureTypeId;
    }

    public void setPictureTypeId(String pictureTypeId) {
        this.pictureTypeId = pictureTypeId;
    }
}
