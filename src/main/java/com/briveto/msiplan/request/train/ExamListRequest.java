/*
 * Retrofit service for one exam's questions: queryExamList GETs MSI/train/queryAllExam with examId
 * as a query parameter and emits the BaseResultEntity-wrapped ExameListReturnModel.
 */
package com.briveto.msiplan.request.train;

import com.briveto.msiplan.model.train.exam.examelist.ExameListReturnModel;

import retrofit2.http.GET;
import retrofit2.http.Query;

import retrofit_rx.api.BaseResultEntity;

import rx.Observable;

/**
 * 考试题目
 */
public interface ExamListRequest {

    @GET("MSI/train/queryAllExam")
    Observable<BaseResultEntity<ExameListReturnModel>> queryExamList(@Query("examId") String examId) throws RuntimeException;

}
