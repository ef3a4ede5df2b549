/*
 * Captures BaseResultEntity<InsertSignReturnModel> as a runtime type so Gson can decode cached
 * sign-in responses.
 */
package com.briveto.msiplan.activity.sign

import com.google.gson.reflect.TypeToken
import com.briveto.msiplan.model.sign.insert.InsertSignReturnModel

import retrofit_rx.api.BaseResultEntity

internal class InsertSignCacheType : TypeToken<BaseResultEntity<InsertSignReturnModel>>()
