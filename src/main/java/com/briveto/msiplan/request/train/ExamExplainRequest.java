/*
 * Retrofit service that fetches an exam's explanation: queryExamExplain sends examId as a query
 * parameter to MSI/train/queryExamExplain and emits the wrapped ExamExplainReturnModel.
 */
package com.briveto.msiplan.request.train;

import com.briveto.msiplan.model.train.exam.examexplain.ExamExplainReturnModel;

import retrofit2.http.GET;
import retrofit2.http.Query;

import retrofit_rx.api.BaseResultEntity;

import rx.Observable;

/**
 * 考试说明
 */
public interface ExamExplainRequest {

    @GET("MSI/train/queryExamExplain")
    Observable<BaseResultEntity<ExamExplainReturnModel>> queryExamExplain(@Query("examId") String examId) throws RuntimeException;

}
