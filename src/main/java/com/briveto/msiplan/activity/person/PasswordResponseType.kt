package com.briveto.msiplan.activity.person

import com.google.gson.reflect.TypeToken
import com.briveto.selfservice.model.Marker

import retrofit_rx.api.BaseResultEntity

/**
 * Subclassing TypeToken keeps the generic BaseResultEntity<Marker> type available to Gson
 * at runtime.
 */
internal open class PasswordResponseType : TypeToken<BaseResultEntity<Marker>>() {

}
