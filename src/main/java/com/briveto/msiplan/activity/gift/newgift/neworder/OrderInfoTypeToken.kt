/*
 * Gson type token for cached detail JSON: NewOrderConfrimInfoReturnModel wrapped in
 * BaseResultEntity.
 */
package com.briveto.msiplan.activity.gift.newgift.neworder

import com.google.gson.reflect.TypeToken
import com.briveto.msiplan.model.newgift.order.orderInfo.NewOrderConfrimInfoReturnModel

import retrofit_rx.api.BaseResultEntity

class OrderInfoTypeToken : TypeToken<BaseResultEntity<NewOrderConfrimInfoReturnModel>>()
