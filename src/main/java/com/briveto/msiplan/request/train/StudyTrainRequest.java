/*
 * Retrofit service with one GET to MSI/train/createMsiTrainCus that passes trainId as a query
 * parameter. The Observable emits the BaseResultEntity reply wrapping a Marker.
 */
package com.briveto.msiplan.request.train;

import com.briveto.selfservice.model.Marker;

import retrofit2.http.GET;
import retrofit2.http.Query;

import retrofit_rx.api.BaseResultEntity;

import rx.Observable;

/**
 * 开始培训：记下用户已学习这门课程
 */
public interface StudyTrainRequest {

    @GET("MSI/train/createMsiTrainCus")
    Observable<BaseResultEntity<Marker>> queryStudyTrain(@Query("trainId") String trainId) throws RuntimeException;

}
