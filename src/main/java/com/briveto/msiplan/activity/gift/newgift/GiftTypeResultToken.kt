package com.briveto.msiplan.activity.gift.newgift

import com.google.gson.reflect.TypeToken
import com.briveto.msiplan.model.gift.type.GiftTypeReturnModel
import retrofit_rx.api.BaseResultEntity

/**
 * Keeps the generic type BaseResultEntity<GiftTypeReturnModel> available to Gson at runtime.
 */
internal class GiftTypeResultToken : TypeToken<BaseResultEntity<GiftTypeReturnModel>>()
