/*
 * Gson type token used when cached cart list JSON is parsed into a BaseResultEntity of
 * ShoppingCartListReturnModel.
 */
package com.briveto.msiplan.activity.gift.shoppingcart

import com.google.gson.reflect.TypeToken
import com.briveto.msiplan.model.gift.shoppingcart.list.ShoppingCartListReturnModel
import retrofit_rx.api.BaseResultEntity

class ShoppingCartListReturnTypeToken internal constructor() : TypeToken<BaseResultEntity<ShoppingCartListReturnModel>>() {

}
