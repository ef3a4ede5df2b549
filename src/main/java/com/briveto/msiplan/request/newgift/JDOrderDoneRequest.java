/*
 * Declares a Retrofit POST that sends a JDOrderDoneRequestModel body to the order-done path and
 * emits a JDOrderDoneReturnModel in BaseResultEntity, with one request made per subscription.
 */
package com.briveto.msiplan.request.newgift;

import com.briveto.msiplan.model.newgift.order.jdorderdone.JDOrderDoneRequestModel;
import com.briveto.msiplan.model.newgift.order.jdorderdone.JDOrderDoneReturnModel;

import retrofit2.http.Body;
import retrofit2.http.POST;

import retrofit_rx.api.BaseResultEntity;

import rx.Observable;

public interface JDOrderDoneRequest {


    @POST("MSI/JDOrder/JDOrderDone")
    Observable<BaseResultEntity<JDOrderDoneReturnModel>> jdOrderDone(@Body JDOrderDoneRequestModel requestModel) throws RuntimeException;
}
