/*
 * Retrofit service that POSTs a QueryScoreRequestModel as the body to
 * MSI/train/queryMsiTrainScore. The score comes back inside the BaseResultEntity-wrapped
 * QueryScoreReturnModel that the Observable emits.
 */
package com.briveto.msiplan.request.train;

import com.briveto.msiplan.model.train.exam.score.QueryScoreRequestModel;
import com.briveto.msiplan.model.train.exam.score.QueryScoreReturnModel;

import retrofit2.http.Body;
import retrofit2.http.POST;

import retrofit_rx.api.BaseResultEntity;

import rx.Observable;

/**
 * 查询培训成绩：服务器按答案计分
 */
public interface QueryScoreRequest {

    @POST("MSI/train/queryMsiTrainScore")
    Observable<BaseResultEntity<QueryScoreReturnModel>> queryQueryScore(@Body QueryScoreRequestModel model) throws RuntimeException;

}
