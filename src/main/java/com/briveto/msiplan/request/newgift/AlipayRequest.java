/*
 * Declares a Retrofit GET that requests payment data for an order, sending payType, orderNumber
 * and spbillCreateIp as query strings and receiving an AlipayReturnModel inside BaseResultEntity.
 */
package com.briveto.msiplan.request.newgift;

import com.briveto.msiplan.model.newgift.alipay.AlipayReturnModel;

import retrofit2.http.GET;
import retrofit2.http.Query;

import retrofit_rx.api.BaseResultEntity;

import rx.Observable;

public interface AlipayRequest {

    @GET("jd/jdMsi/payOrder")
    Observable<BaseResultEntity<AlipayReturnModel>> queryAlipay(@Query("payType") String payType,@Query("orderNumber") String orderNumber,@Query("spbillCreateIp") String spbillCreateIp) throws RuntimeException;

}
