/*
 * Retrofit GET that sends a picture time string to the server's check endpoint and emits the
 * wrapped check result.
 */
package com.briveto.msiplan.request.store;

import com.briveto.msiplan.model.store.photo.check.CheckTimeReturnModel;

import retrofit2.http.GET;
import retrofit2.http.Query;

import retrofit_rx.api.BaseResultEntity;

import rx.Observable;

public interface CheckTimeRequest
{
    @GET("MSI/checkPicTime")
    Observable<BaseResultEntity<CheckTimeReturnModel>> checkTime(
            @Query("picTime") String picTime) throws RuntimeException;
}
