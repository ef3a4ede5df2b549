/*
 * Gives Gson the generic type of the wrapped gift-type response when parsing cached JSON.
 */
package com.briveto.msiplan.activity.gift

import com.google.gson.reflect.TypeToken
import com.briveto.msiplan.model.gift.type.GiftTypeReturnModel
import retrofit_rx.api.BaseResultEntity

class GiftTypeReturnTypeToken internal constructor() : TypeToken<BaseResultEntity<GiftTypeReturnModel?>?>() {}
