package com.briveto.msiplan.activity.integral

import com.google.gson.reflect.TypeToken
import com.briveto.msiplan.model.scan.statistics.ScanStatisticsReturnModel

import retrofit_rx.api.BaseResultEntity

/**
 * This subclass keeps BaseResultEntity<ScanStatisticsReturnModel> available to Gson at runtime.
 */
class ScanStatisticsTypeToken : TypeToken<BaseResultEntity<ScanStatisticsReturnModel>>() {

}
