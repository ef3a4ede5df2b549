/*
 * Gives Gson the full generic type for parsing cached gift info replies.
 */
package com.briveto.msiplan.activity.gift

import com.google.gson.reflect.TypeToken
import com.briveto.msiplan.model.gift.info.GiftInfoReturnModel
import retrofit_rx.api.BaseResultEntity

internal class GiftInfoTypeToken : TypeToken<BaseResultEntity<GiftInfoReturnModel>>()
