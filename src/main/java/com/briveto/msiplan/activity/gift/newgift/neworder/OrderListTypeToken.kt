package com.briveto.msiplan.activity.gift.newgift.neworder

import com.google.gson.reflect.TypeToken
import com.briveto.msiplan.model.newgift.order.orderlist.NewOrderListReturnModel

import retrofit_rx.api.BaseResultEntity

/**
 * Gson type for cached list JSON: NewOrderListReturnModel wrapped in BaseResultEntity.
 */
class OrderListTypeToken : TypeToken<BaseResultEntity<NewOrderListReturnModel>>()
