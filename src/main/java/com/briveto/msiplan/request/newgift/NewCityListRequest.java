/*
 * Declares the city step of the address lookups as a GET keyed by provinceCode, while
 * NewDistrictListRequest in turn takes a cityCode.
 */
package com.briveto.msiplan.request.newgift;

import com.briveto.msiplan.model.newgift.updateaddress.city.NewCityListReturnModel;

import retrofit2.http.GET;
import retrofit2.http.Query;

import retrofit_rx.api.BaseResultEntity;

import rx.Observable;

public interface NewCityListRequest {

    @GET("MSI/JDOrder/queryCity")
    Observable<BaseResultEntity<NewCityListReturnModel>> queryCity(@Query("provinceCode") String provinceCode) throws RuntimeException;

}
