package com.briveto.msiplan.activity.gift.newgift

import com.google.gson.reflect.TypeToken
import com.briveto.msiplan.model.newgift.shoppingcarts.ShoppingCartListReturnModel

import retrofit_rx.api.BaseResultEntity

/**
 * Gson needs this subclass to keep the cart-list result type at runtime.
 * Keeps the generic type BaseResultEntity<ShoppingCartListReturnModel> available to Gson at
 * runtime.
 */
class CartListResultToken internal constructor() : TypeToken<BaseResultEntity<ShoppingCartListReturnModel>>()
