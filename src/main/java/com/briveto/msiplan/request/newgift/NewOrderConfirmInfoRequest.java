/*
 * Declares a Retrofit GET for an order's confirmation info by orderNumber on the same path
 * InsertOrderRequest POSTs to, differing from it only in HTTP method and arguments.
 */
package com.briveto.msiplan.request.newgift;

import com.briveto.msiplan.model.newgift.order.orderInfo.NewOrderConfrimInfoReturnModel;

import retrofit2.http.GET;
import retrofit2.http.Query;

import retrofit_rx.api.BaseResultEntity;

import rx.Observable;

public interface NewOrderConfirmInfoRequest {

    @GET("MSI/JDOrder/insertOrder")
    Observable<BaseResultEntity<NewOrderConfrimInfoReturnModel>> queryOrderInfo(@Query("orderNumber") String orderNumber) throws RuntimeException;

}
