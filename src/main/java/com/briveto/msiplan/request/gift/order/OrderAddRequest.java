/*
 * Retrofit service that posts a new order as the request body, returning OrderAddReturnModel.
 */
package com.briveto.msiplan.request.gift.order;

import com.briveto.msiplan.model.gift.order.add.OrderAddRequestModel;
import com.briveto.msiplan.model.gift.order.add.OrderAddReturnModel;

import retrofit2.http.Body;
import retrofit2.http.POST;

import retrofit_rx.api.BaseResultEntity;

import rx.Observable;

/**
 * 提交订单
 */
public interface OrderAddRequest {

    /**
     * This call shares its path with the order detail GET, and only the HTTP method tells them
     * apart.
     */
    @POST("msi/giftMall/order")
    Observable<BaseResultEntity<OrderAddReturnModel>> addOrder(@Body OrderAddRequestModel model) throws RuntimeException;

}
