/*
 * Retrofit GET that fetches daily sign-in data, paged by row and page number, through an
 * Observable of the wrapped result.
 */
package com.briveto.msiplan.request.sign;

import com.briveto.msiplan.model.sign.homepage.SignHomePageReturnModel;

import retrofit2.http.GET;
import retrofit2.http.Query;

import retrofit_rx.api.BaseResultEntity;

import rx.Observable;

public interface SignHomePageRequest
{
    @GET("MSI/sign/queryDaySignInfo")
    Observable<BaseResultEntity<SignHomePageReturnModel>> queryHomePage(
            @Query("rowNumber") String rowNumber,
            @Query("pageNumber") String pageNumber
    ) throws RuntimeException;
}
