/*
 * Holds the full generic type, a BaseResultEntity of GetCodeReturnModel, so Gson can parse cached
 * code replies.
 */
package com.briveto.msiplan.activity.store

import com.google.gson.reflect.TypeToken
import com.briveto.msiplan.model.common.GetCodeReturnModel

import retrofit_rx.api.BaseResultEntity

internal class GetCodeReturnTypeToken : TypeToken<BaseResultEntity<GetCodeReturnModel>>()
