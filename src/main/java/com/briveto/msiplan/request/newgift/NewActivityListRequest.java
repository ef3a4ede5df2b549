/*
 * Declares a paged Retrofit GET for the gift-mall activity list, with rowNumber and pageNumber as
 * string query parameters and the NewActivityListReturnModel wrapped in BaseResultEntity.
 */
package com.briveto.msiplan.request.newgift;

import com.briveto.msiplan.model.newgift.activity.NewActivityListReturnModel;

import retrofit2.http.GET;
import retrofit2.http.Query;

import retrofit_rx.api.BaseResultEntity;

import rx.Observable;

public interface NewActivityListRequest {

    @GET("MSI/GiftMallHomePage/activityList")
    Observable<BaseResultEntity<NewActivityListReturnModel>> queryActivityList(@Query("rowNumber") String rowNumber, @Query("pageNumber") String pageNumber) throws RuntimeException;
}
