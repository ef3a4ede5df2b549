/*
 * Gson type token for parsing cached order-add replies as a BaseResultEntity wrapping
 * OrderAddReturnModel.
 */
package com.briveto.msiplan.activity.gift.shoppingcart

import com.google.gson.reflect.TypeToken
import com.briveto.msiplan.model.gift.order.add.OrderAddReturnModel
import retrofit_rx.api.BaseResultEntity

class OrderAddReturnTypeToken internal constructor() : TypeToken<BaseResultEntity<OrderAddReturnModel>>() {

}
