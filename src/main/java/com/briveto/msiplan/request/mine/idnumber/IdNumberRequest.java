/*
 * Declares a Retrofit GET for the ID-number report, keyed by phone together with an isApp flag,
 * both sent as plain string query parameters.
 */
package com.briveto.msiplan.request.mine.idnumber;

import com.briveto.msiplan.model.mine.idnumber.IdNumberReturnModel;

import retrofit2.http.GET;
import retrofit2.http.Query;

import retrofit_rx.api.BaseResultEntity;

import rx.Observable;

public interface IdNumberRequest {

    @GET("msi/scan/queryIdNumberReport")
    Observable<BaseResultEntity<IdNumberReturnModel>> queryIdNumberReport(@Query("phone") String phone,@Query("isApp") String isApp) throws RuntimeException;
}
