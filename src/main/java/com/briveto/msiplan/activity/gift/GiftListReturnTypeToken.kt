/*
 * Gives Gson the generic type of the wrapped gift-list response when parsing cached JSON.
 */
package com.briveto.msiplan.activity.gift

import com.google.gson.reflect.TypeToken
import com.briveto.msiplan.model.gift.list.GiftListReturnModel
import retrofit_rx.api.BaseResultEntity

class GiftListReturnTypeToken internal constructor() : TypeToken<BaseResultEntity<GiftListReturnModel?>?>() {
}
