/*
 * Declares a parameterless Retrofit GET for integral center data, sent once per subscription and
 * returned as a BaseResultEntity wrapping an IntegralCenterReturnModel.
 */
package com.briveto.msiplan.request.integral;

import com.briveto.msiplan.model.integral.center.IntegralCenterReturnModel;

import retrofit2.http.GET;

import retrofit_rx.api.BaseResultEntity;

import rx.Observable;

public interface IntegralCenterRequest {

    @GET("msi/integral/integral")
    Observable<BaseResultEntity<IntegralCenterReturnModel>> queryIntegralCenter() throws RuntimeException;
}
