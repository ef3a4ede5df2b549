/*
 * Type token that lets Gson rebuild the generic photo-category result from cached JSON.
 */
package com.briveto.msiplan.activity.store

import com.google.gson.reflect.TypeToken
import com.briveto.msiplan.model.store.photo.type.PhotoTypeReturnModel

import retrofit_rx.api.BaseResultEntity

internal class PhotoTypeTypeToken : TypeToken<BaseResultEntity<PhotoTypeReturnModel>>()
