package com.briveto.msiplan.activity.integral

import com.google.gson.reflect.TypeToken
import com.briveto.msiplan.model.integral.point.PointListReturnModel

import retrofit_rx.api.BaseResultEntity

/**
 * This subclass keeps BaseResultEntity<PointListReturnModel> available to Gson at runtime.
 */
class ScanStatisticsTypeToken : TypeToken<BaseResultEntity<PointListReturnModel>>() {

}
