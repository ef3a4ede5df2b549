/*
 * Holds one shop photo's address as a string that is filled from outside and never assigned here.
 */
package com.briveto.msiplan.model.store.info;

import java.io.Serializable;

/**
 * 店铺照片Model。
 */
public class StorePicModel implements Serializable {

    /**
     * 照片地址。
     */
    private String picUrl;

    public String getPicUrl() {
        return picUrl;
    }
}
