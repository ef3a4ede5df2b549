package com.briveto.msiplan.activity.integral

import com.google.gson.reflect.TypeToken
import com.briveto.msiplan.model.user.login.LoginBodyModel

import retrofit_rx.api.BaseResultEntity

/**
 * This subclass keeps the generic type BaseResultEntity<LoginBodyModel> available to Gson at
 * runtime.
 */
class LoginBodyTypeToken : TypeToken<BaseResultEntity<LoginBodyModel>>() {

}
