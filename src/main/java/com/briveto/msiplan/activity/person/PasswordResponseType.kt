package com.briveto.msiplan.activity.person

import com.google.gson.reflect.TypeToken
import com.briveto.msiplan.model.user.login.LoginBodyModel

import retrofit_rx.api.BaseResultEntity

/**
 * Subclassing TypeToken keeps the generic BaseResultEntity<LoginBodyModel> type available to Gson
 * at runtime.
 */
internal open class PasswordResponseType : TypeToken<BaseResultEntity<LoginBodyModel>>() {

}
