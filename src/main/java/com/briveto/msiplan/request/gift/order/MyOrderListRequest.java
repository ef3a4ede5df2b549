/*
 * Retrofit service for the user's order list, paged by pageNumber and rowNumber.
 */
package com.briveto.msiplan.request.gift.order;

import com.briveto.msiplan.model.gift.order.list.MyOrdersListReturnModel;

import retrofit2.http.GET;
import retrofit2.http.Query;

import retrofit_rx.api.BaseResultEntity;

import rx.Observable;

/**
 * 查询我的订单
 */
public interface MyOrderListRequest {

    /**
     * Unlike the other paged calls, pageNumber comes before rowNumber here.
     */
    @GET("msi/giftMall/orders")
    Observable<BaseResultEntity<MyOrdersListReturnModel>> getOrderList(@Query("pageNumber") String pageNumber, @Query("rowNumber") String rowNumber) throws RuntimeException;

}
