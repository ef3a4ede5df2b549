/*
 * Holds one picture path; with no setter or constructor, it is filled only by reflection.
 */
package com.briveto.msiplan.model.gift.shoppingcart.list;

import java.io.Serializable;

/**
 * 购物车礼品的展示图。
 */
public class ShoppingCartPicModel implements Serializable {

    private String picPath; //图片地址

    public String getPicPath() {
        return picPath;
    }
}
