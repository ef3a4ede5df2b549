/*
 * Declares a Retrofit GET for districts keyed by cityCode, one step in this package's province,
 * city, district and street lookup requests.
 */
package com.briveto.msiplan.request.newgift;

import com.briveto.msiplan.model.newgift.updateaddress.district.NewDistrictListReturnModel;

import retrofit2.http.GET;
import retrofit2.http.Query;

import retrofit_rx.api.BaseResultEntity;

import rx.Observable;

public interface NewDistrictListRequest {

    @GET("MSI/JDOrder/queryDistrict")
    Observable<BaseResultEntity<NewDistrictListReturnModel>> queryDistrict(@Query("cityCode") String cityCode) throws RuntimeException;

}
