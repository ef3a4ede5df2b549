package com.briveto.msiplan.activity.integral

import com.google.gson.reflect.TypeToken
import com.briveto.msiplan.model.integral.center.IntegralStatisticsReturnModel

import retrofit_rx.api.BaseResultEntity

/**
 * This subclass keeps the generic type BaseResultEntity<IntegralStatisticsReturnModel> available to
 * Gson at runtime.
 */
class LoginBodyTypeToken : TypeToken<BaseResultEntity<IntegralStatisticsReturnModel>>() {

}
