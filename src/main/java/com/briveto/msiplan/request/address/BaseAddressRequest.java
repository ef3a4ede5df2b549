/*
 * Retrofit service that queries the default standard address, filtered by the areaCode and
 * countryType query parameters.
 */
package com.briveto.msiplan.request.address;

import com.briveto.msiplan.model.address.BaseAddressReturnModel;

import retrofit2.http.GET;
import retrofit2.http.Query;

import retrofit_rx.api.BaseResultEntity;

import rx.Observable;

/**
 * 查询默认标准地址
 */
public interface BaseAddressRequest {

    /**
     * The path has no leading slash, so it is resolved relative to the base URL's path.
     */
    @GET("bases/address/queryDefaultStandAddr")
    Observable<BaseResultEntity<BaseAddressReturnModel>> queryBaseAddress(@Query("areaCode") String areaCode, @Query("countryType") String countryType) throws RuntimeException;

}
