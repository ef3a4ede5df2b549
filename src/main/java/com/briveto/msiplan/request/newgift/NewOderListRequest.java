/*
 * Declares a paged Retrofit GET over orders that sends rowNumber and pageNumber as strings, and
 * the returned Observable makes the call only when subscribed.
 */
package com.briveto.msiplan.request.newgift;

import com.briveto.msiplan.model.newgift.order.orderlist.NewOrderListReturnModel;

import retrofit2.http.GET;
import retrofit2.http.Query;

import retrofit_rx.api.BaseResultEntity;

import rx.Observable;

public interface NewOderListRequest {

    @GET("MSI/JDOrder/queryOrderList")
    Observable<BaseResultEntity<NewOrderListReturnModel>> queryOrderList(@Query("rowNumber") String rowNumber, @Query("pageNumber") String pageNumber) throws RuntimeException;

}
