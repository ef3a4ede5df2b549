/*
 * Retrofit service that posts a new comment as the request body and receives a String result
 * inside BaseResultEntity.
 */
package com.briveto.msiplan.request.comment;

import com.briveto.msiplan.model.comment.add.CommentAddRequestModel;

import retrofit2.http.Body;
import retrofit2.http.POST;

import retrofit_rx.api.BaseResultEntity;

import rx.Observable;

/**
 * 发布评论
 */
public interface CommentAddRequest {

    @POST("MSI/homePage/homePageDiscuss")
    Observable<BaseResultEntity<String>> addComment(@Body CommentAddRequestModel model) throws RuntimeException;

}
