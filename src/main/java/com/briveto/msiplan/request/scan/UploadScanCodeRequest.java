/*
 * Retrofit POST that sends an UploadScanRequestModel body to the scan statistics insert endpoint
 * and emits the wrapped upload result.
 */
package com.briveto.msiplan.request.scan;

import com.briveto.msiplan.model.scan.upload.UploadScanRequestModel;
import com.briveto.msiplan.model.scan.upload.UploadScanReturnModel;

import retrofit2.http.Body;
import retrofit2.http.POST;

import retrofit_rx.api.BaseResultEntity;

import rx.Observable;

public interface UploadScanCodeRequest
{
    /**
     * Uses the same path as NewUploadScanCodeRequest and differs only in the body type.
     */
    @POST("msi/scan/inserSNStatistical")
    Observable<BaseResultEntity<UploadScanReturnModel>> upload(
            @Body UploadScanRequestModel uploadScanRequestModel) throws RuntimeException;
}
