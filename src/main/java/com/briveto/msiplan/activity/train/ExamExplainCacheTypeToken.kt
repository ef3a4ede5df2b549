package com.briveto.msiplan.activity.train

import com.google.common.reflect.TypeToken
import com.briveto.msiplan.model.train.exam.examexplain.ExamExplainReturnModel
import retrofit_rx.api.BaseResultEntity

/**
 * Keeps BaseResultEntity<ExamExplainReturnModel> as a full generic type so Gson can parse cached
 * JSON into it.
 */
class ExamExplainCacheTypeToken internal constructor() : TypeToken<BaseResultEntity<ExamExplainReturnModel>>()
