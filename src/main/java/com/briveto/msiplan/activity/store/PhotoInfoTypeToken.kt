/*
 * Type token that lets Gson rebuild the generic photo-info result from cached JSON.
 */
package com.briveto.msiplan.activity.store

import com.google.gson.reflect.TypeToken
import com.briveto.msiplan.model.store.photo.info.PhotoInfoReturnModel

import retrofit_rx.api.BaseResultEntity

internal class PhotoInfoTypeToken : TypeToken<BaseResultEntity<PhotoInfoReturnModel>>()
