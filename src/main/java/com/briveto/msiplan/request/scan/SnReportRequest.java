/*
 * Retrofit POST that serializes an SnReportRequestModel as the body and emits a wrapped Marker
 * result through an Observable.
 */
package com.briveto.msiplan.request.scan;

import com.briveto.msiplan.model.scan.report.SnReportRequestModel;
import com.briveto.selfservice.model.Marker;

import retrofit2.http.Body;
import retrofit2.http.POST;

import retrofit_rx.api.BaseResultEntity;

import rx.Observable;

public interface SnReportRequest
{
    @POST("msi/scan/insertSnReport")
    Observable<BaseResultEntity<Marker>> snReport(
            @Body SnReportRequestModel snReportRequestModel) throws RuntimeException;
}
