/*
 * Type token that lets Gson rebuild the generic check-time result from cached JSON.
 */
package com.briveto.msiplan.activity.store

import com.google.gson.reflect.TypeToken
import com.briveto.msiplan.model.store.photo.check.CheckTimeReturnModel

import retrofit_rx.api.BaseResultEntity

internal class CheckTimeTypeToken : TypeToken<BaseResultEntity<CheckTimeReturnModel>>()
