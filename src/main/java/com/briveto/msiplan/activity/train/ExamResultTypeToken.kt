package com.briveto.msiplan.activity.train

import com.google.common.reflect.TypeToken
import com.briveto.selfservice.model.Marker
import retrofit_rx.api.BaseResultEntity

/**
 * Subclassing keeps the generic BaseResultEntity<Marker> type at runtime, so Gson can read it.
 */
internal class ExamResultTypeToken : TypeToken<BaseResultEntity<Marker>>() {
}
