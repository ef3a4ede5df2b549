/*
 * Declares a paged Retrofit GET for the sub-types of one goods type, sending typeId with rowNumber
 * and pageNumber and returning an AllSonGoodsTypeListReturnModel wrapped in BaseResultEntity.
 */
package com.briveto.msiplan.request.newgift;

import com.briveto.msiplan.model.newgift.classify.second.AllSonGoodsTypeListReturnModel;

import retrofit2.http.GET;
import retrofit2.http.Query;

import retrofit_rx.api.BaseResultEntity;

import rx.Observable;

public interface AllSonGoodsTypeListRequest {


    @GET("MSI/GiftMallHomePage/allSonGoodsTypeList")
    Observable<BaseResultEntity<AllSonGoodsTypeListReturnModel>> queryAllSonGoodsTypeList(@Query("rowNumber") String rowNumber, @Query("pageNumber") String pageNumber,@Query("typeId") String typeId) throws RuntimeException;
}
