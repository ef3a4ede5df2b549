/*
 * Holds the full generic type so Gson can parse cached cart responses despite JVM type erasure.
 */
package com.briveto.msiplan.activity.gift.newgift

import com.google.gson.reflect.TypeToken
import com.briveto.msiplan.model.newgift.shoppingcarts.ShoppingCartListReturnModel

import retrofit_rx.api.BaseResultEntity

public class ShoppingCartResultTypeToken : TypeToken<BaseResultEntity<ShoppingCartListReturnModel>>() {}
