/*
 * Declares a paged Retrofit GET for first-level goods types that sends isShopFlag with rowNumber
 * and pageNumber, all as strings, and returns an AllGoodsTypeListReturnModel in BaseResultEntity.
 */
package com.briveto.msiplan.request.newgift;

import com.briveto.msiplan.model.newgift.classify.first.AllGoodsTypeListReturnModel;

import retrofit2.http.GET;
import retrofit2.http.Query;

import retrofit_rx.api.BaseResultEntity;

import rx.Observable;

public interface AllGoodsTypeListRequest {


    @GET("MSI/GiftMallHomePage/allGoodsTypeList")
    Observable<BaseResultEntity<AllGoodsTypeListReturnModel>> queryAllGoodsTypeList(@Query("rowNumber") String rowNumber, @Query("pageNumber") String pageNumber,@Query("isShopFlag") String isShopFlag) throws RuntimeException;
}
