/*
 * Captures BaseResultEntity<CalendarReturnModel> as a runtime type so Gson can decode cached
 * calendar responses.
 */
package com.briveto.msiplan.activity.sign

import com.google.gson.reflect.TypeToken
import com.briveto.msiplan.model.sign.calendar.CalendarReturnModel

import retrofit_rx.api.BaseResultEntity

internal class CalendarCacheType : TypeToken<BaseResultEntity<CalendarReturnModel>>()
