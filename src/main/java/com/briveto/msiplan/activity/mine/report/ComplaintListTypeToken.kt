package com.briveto.msiplan.activity.mine.report

import com.google.gson.reflect.TypeToken
import com.briveto.msiplan.model.report.list.ScanReportListReturnModel
import retrofit_rx.api.BaseResultEntity

/**
 * Keeps the generic type BaseResultEntity<ScanReportListReturnModel> at runtime, so Gson can
 * deserialize it despite type erasure.
 */
class ComplaintListTypeToken : TypeToken<BaseResultEntity<ScanReportListReturnModel>>()
