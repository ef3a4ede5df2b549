/*
 * Retrofit service that submits an exam: commitExam POSTs a CommitExamRequestModel as the request
 * body to MSI/train/commitExam and returns an RxJava Observable of the BaseResultEntity reply
 * wrapping a Marker.
 */
package com.briveto.msiplan.request.train;

import com.briveto.msiplan.model.train.exam.commit.CommitExamRequestModel;
import com.briveto.selfservice.model.Marker;

import retrofit2.http.Body;
import retrofit2.http.POST;

import retrofit_rx.api.BaseResultEntity;

import rx.Observable;

/**
 * 提交考试
 */
public interface CommitExamRequest {

    @POST("MSI/train/commitExam")
    Observable<BaseResultEntity<Marker>> commitExam(@Body CommitExamRequestModel model) throws RuntimeException;

}
