/*
 * Retrofit service returning the city list for the value given in the province query parameter.
 */
package com.briveto.msiplan.request.aftersales;

import com.briveto.msiplan.model.aftersales.CityReturnModel;

import retrofit2.http.GET;
import retrofit2.http.Query;

import retrofit_rx.api.BaseResultEntity;

import rx.Observable;

/**
 * 查询市列表
 */
public interface CityListRequest {

    /**
     * A null province leaves the parameter out of the URL.
     */
    @GET("MSI/cityList")
    Observable<BaseResultEntity<CityReturnModel>> queryCityList(@Query("province") String province) throws RuntimeException;

}
