/*
 * Declares a parameterless Retrofit GET for the province list, the only address lookup here that
 * takes no code from an earlier level.
 */
package com.briveto.msiplan.request.newgift;

import com.briveto.msiplan.model.newgift.updateaddress.province.NewProvinceListReturnModel;

import retrofit2.http.GET;

import retrofit_rx.api.BaseResultEntity;

import rx.Observable;

public interface NewProvinceListRequest {

    @GET("MSI/JDOrder/queryProvince")
    Observable<BaseResultEntity<NewProvinceListReturnModel>> queryProvince() throws RuntimeException;

}
