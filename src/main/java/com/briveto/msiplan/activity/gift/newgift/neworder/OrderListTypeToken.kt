package com.briveto.msiplan.activity.gift.newgift.neworder

import com.google.gson.reflect.TypeToken
import com.briveto.msiplan.model.gift.order.list.MyOrdersListReturnModel

import retrofit_rx.api.BaseResultEntity

/**
 * Gson type for cached list JSON: MyOrdersListReturnModel wrapped in BaseResultEntity.
 */
class OrderListTypeToken : TypeToken<BaseResultEntity<MyOrdersListReturnModel>>()
