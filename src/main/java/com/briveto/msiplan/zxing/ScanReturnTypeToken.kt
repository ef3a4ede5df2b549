package com.briveto.msiplan.zxing

import com.google.gson.reflect.TypeToken
import com.briveto.msiplan.model.scan.upload.UploadScanReturnModel

import retrofit_rx.api.BaseResultEntity

/**
 * 上传校验码结果自定义返回类型
 */
internal class ScanReturnTypeToken : TypeToken<BaseResultEntity<UploadScanReturnModel>>(){
}
