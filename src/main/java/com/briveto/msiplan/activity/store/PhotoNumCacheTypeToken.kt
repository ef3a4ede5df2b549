/*
 * Captures the full generic type BaseResultEntity<PhotoNumReturnModel> so Gson can parse a cached
 * photo-number response into it.
 */
package com.briveto.msiplan.activity.store

import com.google.gson.reflect.TypeToken
import com.briveto.msiplan.model.store.photo.num.PhotoNumReturnModel
import retrofit_rx.api.BaseResultEntity

class PhotoNumCacheTypeToken internal constructor() : TypeToken<BaseResultEntity<PhotoNumReturnModel>>()
