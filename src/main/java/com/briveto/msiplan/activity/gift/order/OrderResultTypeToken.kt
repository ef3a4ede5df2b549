/*
 * Captures the full generic type of the order-list response envelope so Gson can parse cached
 * JSON.
 */
package com.briveto.msiplan.activity.gift.order

import com.google.gson.reflect.TypeToken
import com.briveto.msiplan.model.gift.order.list.MyOrdersListReturnModel

import retrofit_rx.api.BaseResultEntity

class OrderResultTypeToken internal constructor() : TypeToken<BaseResultEntity<MyOrdersListReturnModel>>()
