package com.briveto.msiplan.activity.gift

import com.google.gson.reflect.TypeToken
import com.briveto.msiplan.model.gift.shoppingcart.list.ShoppingCartListReturnModel
import retrofit_rx.api.BaseResultEntity

/**
 * Subclassing keeps the generic type so Gson can parse
 * BaseResultEntity<ShoppingCartListReturnModel>.
 */
internal class GiftListTypeToken : TypeToken<BaseResultEntity<ShoppingCartListReturnModel>>()
