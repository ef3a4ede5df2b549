package com.briveto.msiplan.activity.train

import com.google.common.reflect.TypeToken
import com.briveto.selfservice.model.Marker
import retrofit_rx.api.BaseResultEntity

/**
 * Keeps BaseResultEntity<Marker> as a full generic type so Gson can parse cached JSON into it.
 */
class ScoreCacheTypeToken internal constructor() : TypeToken<BaseResultEntity<Marker>>()
