/*
 * Retrofit service that reports the comments under fkId as read through a GET query, returning a
 * String result.
 */
package com.briveto.msiplan.request.comment;

import retrofit2.http.GET;
import retrofit2.http.Query;

import retrofit_rx.api.BaseResultEntity;

import rx.Observable;

/**
 * 上报评论已读
 */
public interface ReadRequest {

    @GET("MSI/homePage/readhomePageDiscussNum")
    Observable<BaseResultEntity<String>> askRead(@Query("fkId") String fkId) throws RuntimeException;

}
