package com.briveto.msiplan.activity.integral

import com.google.gson.reflect.TypeToken
import com.briveto.msiplan.model.integral.center.IntegralCenterReturnModel

import retrofit_rx.api.BaseResultEntity

/**
 * Keeps the full generic type BaseResultEntity<IntegralCenterReturnModel> at runtime, so Gson can
 * deserialize it despite type erasure.
 */
class IntegralCenterResultType: TypeToken<BaseResultEntity<IntegralCenterReturnModel>>()
