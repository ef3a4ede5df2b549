/*
 * Captures the full generic result type so Gson can parse cached train list JSON.
 */
package com.briveto.msiplan.activity.train

import com.google.gson.reflect.TypeToken
import com.briveto.msiplan.model.train.train.trainlist.TrainListReturnModel
import retrofit_rx.api.BaseResultEntity

internal class GoodsListTypeToken : TypeToken<BaseResultEntity<TrainListReturnModel?>?>()
