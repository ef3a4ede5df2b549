/*
 * Retrofit service that posts a feedback entry as the request body under the lowercase msi path
 * prefix, returning a String result.
 */
package com.briveto.msiplan.request.feedback;

import com.briveto.msiplan.model.feedback.add.FeedbackAddRequestModel;

import retrofit2.http.Body;
import retrofit2.http.POST;

import retrofit_rx.api.BaseResultEntity;

import rx.Observable;

/**
 * 提交反馈信息
 */
public interface FeedbackAddRequest {

    @POST("msi/person/feedback")
    Observable<BaseResultEntity<String>> addFeedback(@Body FeedbackAddRequestModel model) throws RuntimeException;

}
