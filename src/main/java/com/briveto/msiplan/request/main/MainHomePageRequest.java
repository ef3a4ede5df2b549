/*
 * Declares a paged home-page GET that returns a plain Retrofit Call instead of an Observable, so
 * the caller must execute or enqueue it and receives MainHomePageReturnModel without a
 * BaseResultEntity wrapper.
 */
package com.briveto.msiplan.request.main;

import com.briveto.msiplan.model.homeview.MainHomePageReturnModel;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface MainHomePageRequest {

    @GET("MSI/homePage/homePageList")
    Call<MainHomePageReturnModel> getHomePage(@Query("rowNumber")String rowNumber, @Query("pageNumber")String pageNumber) throws RuntimeException;
}
