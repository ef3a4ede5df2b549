/*
 * Retrofit POST that sends an UploadScanRequestModel body to the complaint insert endpoint and
 * emits a wrapped Marker result.
 */
package com.briveto.msiplan.request.scan;

import com.briveto.msiplan.model.scan.upload.UploadScanRequestModel;
import com.briveto.selfservice.model.Marker;

import retrofit2.http.Body;
import retrofit2.http.POST;

import retrofit_rx.api.BaseResultEntity;

import rx.Observable;

public interface ScanAppealRequest
{
    /**
     * No request is sent until the returned Observable is subscribed.
     */
    @POST("msi/scan/insertComplaint")
    Observable<BaseResultEntity<Marker>> appeal(
            @Body UploadScanRequestModel uploadScanRequestModel) throws RuntimeException;
}
