/*
 * Gson type token for reading cached cart update replies as a BaseResultEntity of Marker.
 */
package com.briveto.msiplan.activity.gift.shoppingcart

import com.google.gson.reflect.TypeToken
import com.briveto.selfservice.model.Marker
import retrofit_rx.api.BaseResultEntity

class ShoppingCartUpdateReturnTypeToken internal constructor() : TypeToken<BaseResultEntity<Marker>>() {

}
