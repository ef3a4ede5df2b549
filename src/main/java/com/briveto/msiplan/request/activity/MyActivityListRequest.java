/*
 * Retrofit service that fetches the activity log list, paged through the rowNumber and pageNumber
 * query parameters.
 */
package com.briveto.msiplan.request.activity;

import com.briveto.msiplan.model.mine.activity.MyActivityListReturnModel;

import retrofit2.http.GET;
import retrofit2.http.Query;

import retrofit_rx.api.BaseResultEntity;

import rx.Observable;

/**
 * 我参加的活动列表
 */
public interface MyActivityListRequest {

    /**
     * Both paging values are strings, so callers convert numbers before calling.
     */
    @GET("MSI/homePage/myActivityLogs")
    Observable<BaseResultEntity<MyActivityListReturnModel>> queryMyActivityList(@Query("rowNumber") String rowNumber, @Query("pageNumber") String pageNumber) throws RuntimeException;

}
