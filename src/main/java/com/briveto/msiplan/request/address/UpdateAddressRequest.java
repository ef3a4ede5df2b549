/*
 * Retrofit service that posts changed address details as the request body and gets back a Marker
 * wrapped in BaseResultEntity.
 */
package com.briveto.msiplan.request.address;

import com.briveto.msiplan.model.address.UpdateAddressRequestModel;
import com.briveto.selfservice.model.Marker;

import retrofit2.http.Body;
import retrofit2.http.POST;

import retrofit_rx.api.BaseResultEntity;

import rx.Observable;

/**
 * 修改地址信息
 */
public interface UpdateAddressRequest {

    @POST("msi/integral/address")
    Observable<BaseResultEntity<Marker>> updateAddress(@Body UpdateAddressRequestModel model) throws RuntimeException;

}
