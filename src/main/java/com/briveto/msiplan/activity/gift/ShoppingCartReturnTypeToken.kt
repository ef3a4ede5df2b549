package com.briveto.msiplan.activity.gift

import com.google.gson.reflect.TypeToken
import com.briveto.msiplan.model.gift.shoppingcart.list.ShoppingCartListReturnModel
import retrofit_rx.api.BaseResultEntity

/**
 * Used by the cart listener's cache parse. It wraps ShoppingCartListReturnModel for Gson.
 */
class ShoppingCartReturnTypeToken internal constructor() : TypeToken<BaseResultEntity<ShoppingCartListReturnModel?>?>() {

}
