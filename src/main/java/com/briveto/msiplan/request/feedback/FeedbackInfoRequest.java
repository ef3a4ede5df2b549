/*
 * Retrofit service that fetches one feedback entry's detail, selected by the feedbackId query
 * parameter.
 */
package com.briveto.msiplan.request.feedback;

import com.briveto.msiplan.model.feedback.info.FeedbackInfoReturnModel;

import retrofit2.http.GET;
import retrofit2.http.Query;

import retrofit_rx.api.BaseResultEntity;

import rx.Observable;

/**
 * 反馈详情
 */
public interface FeedbackInfoRequest {

    /**
     * Subscribing twice issues two separate requests.
     */
    @GET("msi/person/feedbackDetail")
    Observable<BaseResultEntity<FeedbackInfoReturnModel>> getFeedbackInfo(@Query("feedbackId") String feedbackId) throws RuntimeException;

}
