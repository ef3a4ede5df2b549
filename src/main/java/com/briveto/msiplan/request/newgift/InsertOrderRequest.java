/*
 * Declares a Retrofit POST that sends an InsertOrderRequestModel body to the order insert path and
 * emits a wrapped InsertOrderReturnModel; NewOrderConfirmInfoRequest calls this same path with
 * GET.
 */
package com.briveto.msiplan.request.newgift;

import com.briveto.msiplan.model.newgift.order.insertorder.InsertOrderRequestModel;
import com.briveto.msiplan.model.newgift.order.insertorder.InsertOrderReturnModel;

import retrofit2.http.Body;
import retrofit2.http.POST;

import retrofit_rx.api.BaseResultEntity;

import rx.Observable;

public interface InsertOrderRequest {


    @POST("MSI/JDOrder/insertOrder")
    Observable<BaseResultEntity<InsertOrderReturnModel>> insertOrder(@Body InsertOrderRequestModel requestModel) throws RuntimeException;
}
