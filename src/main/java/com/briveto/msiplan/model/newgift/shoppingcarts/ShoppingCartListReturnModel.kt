/*
 * Holds the cart count and items; both start null and have no setters.
 */
package com.briveto.msiplan.model.newgift.shoppingcarts

/**
 * 购物车列表：商品总数和购物车中的商品（Gson 填入；val 让调用处判空后可直接使用）
 */
class ShoppingCartListReturnModel {
    val count: String? = null
    val listShoppingCart: MutableList<ListShoppingCartModel>? = null
}
