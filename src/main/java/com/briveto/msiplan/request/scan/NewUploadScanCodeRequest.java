/*
 * Retrofit POST that serializes a NewUploadScanRequestModel as the request body and emits the
 * wrapped upload result through an Observable.
 */
package com.briveto.msiplan.request.scan;

import com.briveto.msiplan.model.scan.upload.NewUploadScanRequestModel;
import com.briveto.msiplan.model.scan.upload.UploadScanReturnModel;

import retrofit2.http.Body;
import retrofit2.http.POST;

import retrofit_rx.api.BaseResultEntity;

import rx.Observable;

public interface NewUploadScanCodeRequest
{
    /**
     * Uses the same path as UploadScanCodeRequest but sends a different body type.
     */
    @POST("msi/scan/inserSNStatistical")
    Observable<BaseResultEntity<UploadScanReturnModel>> upload(
            @Body NewUploadScanRequestModel uploadScanRequestModel) throws RuntimeException;
}
