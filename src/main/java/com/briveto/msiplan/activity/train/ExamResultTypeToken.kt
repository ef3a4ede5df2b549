package com.briveto.msiplan.activity.train

import com.google.common.reflect.TypeToken
import com.briveto.msiplan.model.train.exam.examelist.ExameListReturnModel
import retrofit_rx.api.BaseResultEntity

/**
 * Subclassing keeps the generic BaseResultEntity<ExameListReturnModel> type at runtime, so Gson can
 * read it.
 */
internal class ExamResultTypeToken : TypeToken<BaseResultEntity<ExameListReturnModel>>() {
}
