/*
 * Retrofit service for one page of trainings: queryTrainList GETs MSI/train/queryMsiTrainList with
 * rowNumber, pageNumber, flag and status all sent as query strings, and emits the wrapped
 * TrainListReturnModel.
 */
package com.briveto.msiplan.request.train;

import com.briveto.msiplan.model.train.train.trainlist.TrainListReturnModel;

import retrofit2.http.GET;
import retrofit2.http.Query;

import retrofit_rx.api.BaseResultEntity;

import rx.Observable;

/**
 * 培训列表
 */
public interface TrainListRequest {

    @GET("MSI/train/queryMsiTrainList")
    Observable<BaseResultEntity<TrainListReturnModel>> queryTrainList(@Query("rowNumber") String rowNumber, @Query("pageNumber") String pageNumber, @Query("flag") String flag, @Query("status") String status) throws RuntimeException;

}
