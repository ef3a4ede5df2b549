/*
 * Keeps the generic type so Gson can parse cached order add replies in onCacheNext.
 */
package com.briveto.msiplan.activity.gift

import com.google.gson.reflect.TypeToken
import com.briveto.msiplan.model.gift.order.add.OrderAddReturnModel
import retrofit_rx.api.BaseResultEntity

internal class OrderAddTypeToken : TypeToken<BaseResultEntity<OrderAddReturnModel>>()
