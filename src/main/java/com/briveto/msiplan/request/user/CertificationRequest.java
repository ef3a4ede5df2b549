/*
 * Retrofit service that POSTs a CertificationRequestModel body to MSI/certification. It returns an
 * Observable of the BaseResultEntity reply, which wraps a Marker rather than any data.
 */
package com.briveto.msiplan.request.user;

import com.briveto.msiplan.model.user.certification.CertificationRequestModel;
import com.briveto.selfservice.model.Marker;

import retrofit2.http.Body;
import retrofit2.http.POST;

import retrofit_rx.api.BaseResultEntity;

import rx.Observable;

/**
 * 店长认证
 */
public interface CertificationRequest {

    @POST("MSI/certification")
    Observable<BaseResultEntity<Marker>> certification(@Body CertificationRequestModel model) throws RuntimeException;

}
