/*
 * Retrofit service for the feedback list, paged through string rowNumber and pageNumber query
 * parameters, with each subscription triggering one request.
 */
package com.briveto.msiplan.request.feedback;

import com.briveto.msiplan.model.feedback.list.FeedbackListReturnModel;

import retrofit2.http.GET;
import retrofit2.http.Query;

import retrofit_rx.api.BaseResultEntity;

import rx.Observable;

/**
 * 查询反馈列表
 */
public interface FeedbackListRequest {

    @GET("msi/person/feedbackList")
    Observable<BaseResultEntity<FeedbackListReturnModel>> getFeedbackList(@Query("rowNumber") String rowNumber, @Query("pageNumber") String pageNumber) throws RuntimeException;

}
