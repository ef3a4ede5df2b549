/*
 * Declares a parameterless Retrofit GET on the plural integrals path, not the single integral path
 * IntegralCenterRequest uses, and returns an IntegralStatisticsReturnModel.
 */
package com.briveto.msiplan.request.integral;

import com.briveto.msiplan.model.integral.center.IntegralStatisticsReturnModel;

import retrofit2.http.GET;

import retrofit_rx.api.BaseResultEntity;

import rx.Observable;

public interface IntegralStatisticsRequest {

    @GET("msi/integral/integrals")
    Observable<BaseResultEntity<IntegralStatisticsReturnModel>> queryIntegralStatistics() throws RuntimeException;
}
