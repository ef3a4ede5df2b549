/*
 * Retrofit service that posts an order completion confirmation as the request body and receives a
 * Marker in BaseResultEntity.
 */
package com.briveto.msiplan.request.gift.order;

import com.briveto.msiplan.model.gift.order.done.OrderDoneRequestModel;
import com.briveto.selfservice.model.Marker;

import retrofit2.http.Body;
import retrofit2.http.POST;

import retrofit_rx.api.BaseResultEntity;

import rx.Observable;

/**
 * 确认订单完成
 */
public interface OrderDoneRequest {

    @POST("msi/giftMall/orderDone")
    Observable<BaseResultEntity<Marker>> orderDone(@Body OrderDoneRequestModel model) throws RuntimeException;

}
