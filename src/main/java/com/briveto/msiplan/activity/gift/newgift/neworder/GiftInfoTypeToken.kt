/*
 * Captures BaseResultEntity<NewOrderConfrimInfoReturnModel> as a full generic type, so Gson can
 * rebuild cached order info with its body type.
 */
package com.briveto.msiplan.activity.gift.newgift.neworder

import com.google.gson.reflect.TypeToken
import com.briveto.msiplan.model.newgift.order.orderInfo.NewOrderConfrimInfoReturnModel

import retrofit_rx.api.BaseResultEntity

internal class GiftInfoTypeToken : TypeToken<BaseResultEntity<NewOrderConfrimInfoReturnModel>>()
