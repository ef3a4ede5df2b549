/*
 * Retrofit service that looks up one activity's detail, identified by the fkId query parameter.
 */
package com.briveto.msiplan.request.activity;

import com.briveto.msiplan.model.activity.info.ActivityInfoReturnModel;

import retrofit2.http.GET;
import retrofit2.http.Query;

import retrofit_rx.api.BaseResultEntity;

import rx.Observable;

/**
 * 活动详情
 */
public interface ActivityInfoRequest {

    /**
     * No request is sent until the returned Observable is subscribed.
     */
    @GET("MSI/homePage/activityDetail")
    Observable<BaseResultEntity<ActivityInfoReturnModel>> queryActivityInfo(@Query("fkId") String fkId) throws RuntimeException;

}
