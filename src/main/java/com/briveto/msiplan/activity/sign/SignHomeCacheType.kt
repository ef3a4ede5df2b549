/*
 * Captures BaseResultEntity<SignHomePageReturnModel> as a runtime type so Gson can decode cached
 * home-page responses.
 */
package com.briveto.msiplan.activity.sign

import com.google.gson.reflect.TypeToken
import com.briveto.msiplan.model.sign.homepage.SignHomePageReturnModel

import retrofit_rx.api.BaseResultEntity

internal class SignHomeCacheType : TypeToken<BaseResultEntity<SignHomePageReturnModel>>()
