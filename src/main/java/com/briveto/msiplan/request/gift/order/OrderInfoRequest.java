/*
 * Retrofit service that fetches one order's detail by the orderId query parameter.
 */
package com.briveto.msiplan.request.gift.order;

import com.briveto.msiplan.model.gift.order.info.OrderInfoReturnModel;

import retrofit2.http.GET;
import retrofit2.http.Query;

import retrofit_rx.api.BaseResultEntity;

import rx.Observable;

/**
 * 查询订单详情
 */
public interface OrderInfoRequest {

    /**
     * This uses the same path as the order submit POST, but as a GET with orderId in the query
     * string.
     */
    @GET("msi/giftMall/order")
    Observable<BaseResultEntity<OrderInfoReturnModel>> getOrderInfo(@Query("orderId") String orderId) throws RuntimeException;

}
