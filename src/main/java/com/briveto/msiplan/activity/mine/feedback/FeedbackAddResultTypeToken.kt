/*
 * Captures the BaseResultEntity<String> generic type so Gson can parse cached feedback results.
 */
package com.briveto.msiplan.activity.mine.feedback

import com.google.gson.reflect.TypeToken

import retrofit_rx.api.BaseResultEntity

internal class FeedbackAddResultTypeToken : TypeToken<BaseResultEntity<String>>()
