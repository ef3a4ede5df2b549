/*
 * Retrofit service that requests a check code for the number in the phoneNumber query parameter,
 * returning GetCodeReturnModel in BaseResultEntity.
 */
package com.briveto.msiplan.request.common;

import com.briveto.msiplan.model.common.GetCodeReturnModel;

import retrofit2.http.GET;
import retrofit2.http.Query;

import retrofit_rx.api.BaseResultEntity;

import rx.Observable;

/**
 * 获取验证码信息
 */
public interface GetCodeRequest {

    @GET("MSI/getCheckCode")
    Observable<BaseResultEntity<GetCodeReturnModel>> getCheckCode(@Query("phoneNumber") String phoneNumber) throws RuntimeException;

}
