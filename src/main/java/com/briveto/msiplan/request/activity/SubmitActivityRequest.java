/*
 * Retrofit service that posts an activity attendance entry, sending the whole model as the request
 * body.
 */
package com.briveto.msiplan.request.activity;

import com.briveto.msiplan.model.activity.submit.SubmitActivityRequestModel;

import retrofit2.http.Body;
import retrofit2.http.POST;

import retrofit_rx.api.BaseResultEntity;

import rx.Observable;

/**
 * 提交参加活动信息
 */
public interface SubmitActivityRequest {

    /**
     * The body is serialized by the converter configured on the Retrofit instance, and the result
     * payload is a String.
     */
    @POST("MSI/homePage/activityAttendLog")
    Observable<BaseResultEntity<String>> submitActivity(@Body SubmitActivityRequestModel model) throws RuntimeException;

}
