/*
 * Retrofit service that POSTs a LoginRequestModel body to MSI/login. The Observable emits the
 * BaseResultEntity reply wrapping a LoginBodyModel.
 */
package com.briveto.msiplan.request.user;

import com.briveto.msiplan.model.user.login.LoginBodyModel;
import com.briveto.msiplan.model.user.login.LoginRequestModel;

import retrofit2.http.Body;
import retrofit2.http.POST;

import retrofit_rx.api.BaseResultEntity;

import rx.Observable;

/**
 * 登录
 */
public interface LoginRequest {

    @POST("MSI/login")
    Observable<BaseResultEntity<LoginBodyModel>> login(@Body LoginRequestModel model) throws RuntimeException;

}
