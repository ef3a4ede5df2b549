/*
 * Retrofit service returning comments filtered by fkId and paged by rowNumber and pageNumber.
 */
package com.briveto.msiplan.request.comment;

import com.briveto.msiplan.model.comment.list.CommentListReturnModel;

import retrofit2.http.GET;
import retrofit2.http.Query;

import retrofit_rx.api.BaseResultEntity;

import rx.Observable;

/**
 * 查询评论列表
 */
public interface CommentListRequest {

    /**
     * The argument order is rowNumber, pageNumber, fkId, and all three are strings, so a swap
     * still compiles.
     */
    @GET("MSI/homePage/homePageDiscussList")
    Observable<BaseResultEntity<CommentListReturnModel>> getCommentList(@Query("rowNumber") String rowNumber, @Query("pageNumber") String pageNumber, @Query("fkId") String fkId) throws RuntimeException;

}
