/*
 * Declares a Retrofit GET for integral records that sends date and customerId as query parameters;
 * both are plain strings, so the caller must format the date.
 */
package com.briveto.msiplan.request.integral;

import com.briveto.msiplan.model.integral.center.IntegralRecordReturnModel;

import retrofit2.http.GET;
import retrofit2.http.Query;

import retrofit_rx.api.BaseResultEntity;

import rx.Observable;

public interface IntegralRecordRequest {

    @GET("msi/integral/integralDate")
    Observable<BaseResultEntity<IntegralRecordReturnModel>> queryIntegralRecord(@Query("date") String date, @Query("customerId") String customerId) throws RuntimeException;
}
