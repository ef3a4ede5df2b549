/*
 * Declares a Retrofit GET for an order's tracking list, keyed by one order number that is sent
 * under the query name given in @Query, not the Java parameter name.
 */
package com.briveto.msiplan.request.newgift;

import com.briveto.msiplan.model.newgift.order.logistics.LogisticsReturnModel;

import retrofit2.http.GET;
import retrofit2.http.Query;

import retrofit_rx.api.BaseResultEntity;

import rx.Observable;

public interface LogisticsListRequest {

    //物流信息列表
    @GET("MSI/JDOrder/getJDOrderTrack")
    Observable<BaseResultEntity<LogisticsReturnModel>> queryLogistics(@Query("JDorderNumber") String jdOrderNumber) throws RuntimeException;

}
