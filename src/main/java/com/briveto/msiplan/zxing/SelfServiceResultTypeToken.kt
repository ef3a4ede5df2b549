/*
 * Gson type token letting retryUploadListener parse cached appeal replies as
 * BaseResultEntity<Marker>.
 */
package com.briveto.msiplan.zxing

import com.google.gson.reflect.TypeToken
import com.briveto.selfservice.model.Marker

import retrofit_rx.api.BaseResultEntity

class SelfServiceResultTypeToken : TypeToken<BaseResultEntity<Marker>>()
