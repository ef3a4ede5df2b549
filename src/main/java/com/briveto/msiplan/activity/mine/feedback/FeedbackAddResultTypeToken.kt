package com.briveto.msiplan.activity.mine.feedback

import com.google.gson.reflect.TypeToken
import com.briveto.selfservice.model.Marker

import retrofit_rx.api.BaseResultEntity

internal class FeedbackAddResultTypeToken : TypeToken<BaseResultEntity<Marker>>()
