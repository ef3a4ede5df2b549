/*
 * Wraps the cart lines and a total for a shopping cart list response.
 */
package com.briveto.msiplan.model.gift.shoppingcart.list;

import java.io.Serializable;
import java.util.List;

public class ShoppingCartListReturnModel implements Serializable {
    private List<ShoppingCartListModel> shoppingCarts;
    /**
     * The total is stored apart from the list and is never derived from it here, so if set
     * independently it can differ from shoppingCarts.size() or from the summed counts.
     */
    private String totalCount; //购物车数据总和

    public List<ShoppingCartListModel> getShoppingCarts() {
        return shoppingCarts;
    }

    public void setShoppingCarts(List<ShoppingCartListModel> shoppingCarts) {
        this.shoppingCarts = shoppingCarts;
    }

    public String getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(String totalCount) {
        this.totalCount = totalCount;
    }
}
