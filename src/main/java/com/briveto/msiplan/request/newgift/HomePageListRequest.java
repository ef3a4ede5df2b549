/*
 * Declares a paged gift-mall home-page GET that returns a raw Retrofit Call, so it runs only on
 * execute or enqueue and yields HomePageListReturnModel without the BaseResultEntity wrapper.
 */
package com.briveto.msiplan.request.newgift;

import com.briveto.msiplan.model.newgift.homepagelist.HomePageListReturnModel;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface HomePageListRequest {

    @GET("MSI/GiftMallHomePage/homePageList")
    Call<HomePageListReturnModel> getHomePage(@Query("rowNumber")String rowNumber,@Query("pageNumber") String pageNumber) throws RuntimeException;
}
