/*
 * Retrofit service that POSTs an UpdatePasswordRequestModel body to MSI/updatePassword. The
 * Observable emits the BaseResultEntity reply wrapping a Marker.
 */
package com.briveto.msiplan.request.user;

import com.briveto.msiplan.model.user.password.UpdatePasswordRequestModel;
import com.briveto.selfservice.model.Marker;

import retrofit2.http.Body;
import retrofit2.http.POST;

import retrofit_rx.api.BaseResultEntity;

import rx.Observable;

/**
 * 修改密码
 */
public interface UpdatePasswordRequest {

    @POST("MSI/updatePassword")
    Observable<BaseResultEntity<Marker>> updatePassword(@Body UpdatePasswordRequestModel model) throws RuntimeException;

}
