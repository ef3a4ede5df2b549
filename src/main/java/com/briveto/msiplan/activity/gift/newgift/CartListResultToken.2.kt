package com.briveto.msiplan.activity.gift.newgift

import com.google.gson.reflect.TypeToken
import com.briveto.msiplan.model.gift.shoppingcart.list.ShoppingCartListReturnModel
import retrofit_rx.api.BaseResultEntity

/**
 * Keeps the generic type BaseResultEntity<ShoppingCartListReturnModel> available to Gson at
 * runtime.
 */
internal class CartListResultToken : TypeToken<BaseResultEntity<ShoppingCartListReturnModel>>()
