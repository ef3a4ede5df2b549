/*
 * Gson type token keeping the generic BaseResultEntity<UploadScanReturnModel> type so
 * scanUploadListener can parse cached JSON.
 */
package com.briveto.msiplan.zxing

import com.google.gson.reflect.TypeToken
import com.briveto.msiplan.model.scan.upload.UploadScanReturnModel

import retrofit_rx.api.BaseResultEntity

class UploadScanResultTypeToken : TypeToken<BaseResultEntity<UploadScanReturnModel>>()
