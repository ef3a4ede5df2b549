/*
 * Gives Gson the full generic type it needs to parse cached shopping-cart responses despite type
 * erasure.
 */
package com.briveto.msiplan.activity.gift.newgift

import com.google.gson.reflect.TypeToken
import com.briveto.msiplan.model.newgift.shoppingcarts.ShoppingCartListReturnModel
import retrofit_rx.api.BaseResultEntity

class ShoppingCartListCacheType internal constructor() : TypeToken<BaseResultEntity<ShoppingCartListReturnModel>>()
