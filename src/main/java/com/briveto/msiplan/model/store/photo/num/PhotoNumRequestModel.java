/*
 * Carries the shop id for a photo count request; the constructor and setter both store it
 * unchecked.
 */
package com.briveto.msiplan.model.store.photo.num;

import java.io.Serializable;

public class PhotoNumRequestModel implements Serializable {
    private String shopId;

    public PhotoNumRequestModel(String shopId) {
        this.shopId = shopId;
    }

    public String getShopId() {
        return shopId;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }
}
