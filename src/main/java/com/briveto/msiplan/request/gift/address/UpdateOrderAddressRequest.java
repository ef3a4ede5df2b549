/*
 * Retrofit service that posts an order's new address as the request body, returning a Marker in
 * BaseResultEntity.
 */
package com.briveto.msiplan.request.gift.address;

import com.briveto.msiplan.model.gift.address.UpdateOrderAddressRequestModel;
import com.briveto.selfservice.model.Marker;

import retrofit2.http.Body;
import retrofit2.http.POST;

import retrofit_rx.api.BaseResultEntity;

import rx.Observable;

/**
 * 修改订单地址
 */
public interface UpdateOrderAddressRequest {

    @POST("msi/giftMall/orderAddress")
    Observable<BaseResultEntity<Marker>> updateOrderAddress(@Body UpdateOrderAddressRequestModel model) throws RuntimeException;

}
