package com.briveto.msiplan.activity.mine.report

import com.google.gson.reflect.TypeToken
import com.briveto.msiplan.model.mine.complaint.list.ComplaintListReturnModel
import retrofit_rx.api.BaseResultEntity

/**
 * Keeps the generic type BaseResultEntity<ComplaintListReturnModel> at runtime, so Gson can
 * deserialize it despite type erasure.
 */
class ComplaintListTypeToken : TypeToken<BaseResultEntity<ComplaintListReturnModel>>()
