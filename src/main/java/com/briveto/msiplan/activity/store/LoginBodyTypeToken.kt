package com.briveto.msiplan.activity.store

import com.google.gson.reflect.TypeToken
import com.briveto.msiplan.model.user.login.LoginBodyModel

import retrofit_rx.api.BaseResultEntity

internal class LoginBodyTypeToken : TypeToken<BaseResultEntity<LoginBodyModel>>()
