/*
 * Bundles a shop id and a picture time as strings, set by the constructor with shopId first and
 * never validated. There is no no-argument constructor, so both values must be supplied at
 * creation.
 */
package com.briveto.msiplan.model.store.photo.type;

import java.io.Serializable;

public class PhotoTypeRequestModel implements Serializable {
    private String shopId;

    private String pictureTime;

    public PhotoTypeRequestModel(String shopId, String pictureTime) {
        this.shopId = shopId;
        this.pictureTime = pictureTime;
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
}
