/*
 * Holds one picture address, readable only through its getter.
 */
package com.briveto.msiplan.model.gift.info;

import java.io.Serializable;

/**
 * 礼品详情图。
 */
public class GiftInfoPicModel implements Serializable {

    private String picPath; //图片地址

    public String getPicPath() {
        return picPath;
    }
}
