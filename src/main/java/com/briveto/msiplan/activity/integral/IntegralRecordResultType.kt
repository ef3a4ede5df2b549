/*
 * Keeps BaseResultEntity<IntegralRecordReturnModel> generic at runtime so Gson can parse cached
 * record responses.
 */
package com.briveto.msiplan.activity.integral

import com.google.gson.reflect.TypeToken
import com.briveto.msiplan.model.integral.center.IntegralRecordReturnModel

import retrofit_rx.api.BaseResultEntity

class IntegralRecordResultType: TypeToken<BaseResultEntity<IntegralRecordReturnModel>>()
