package com.briveto.msiplan.activity.train

import com.google.common.reflect.TypeToken
import com.briveto.msiplan.model.train.exam.score.QueryScoreReturnModel
import retrofit_rx.api.BaseResultEntity

/**
 * Keeps BaseResultEntity<QueryScoreReturnModel> as a full generic type so Gson can parse cached
 * JSON into it.
 */
class ScoreCacheTypeToken internal constructor() : TypeToken<BaseResultEntity<QueryScoreReturnModel>>()
