/*
 * Declares a Retrofit GET for one goods item's details, selected by goodsId with an isShopFlag,
 * the same pair of query names the delete-cart request sends.
 */
package com.briveto.msiplan.request.newgift;

import com.briveto.msiplan.model.newgift.goodsInfo.GoodsInfoReturnModel;

import retrofit2.http.GET;
import retrofit2.http.Query;

import retrofit_rx.api.BaseResultEntity;

import rx.Observable;

public interface GoodsInfoRequest {

    @GET("MSI/GiftMallHomePage/goodsInfo")
    Observable<BaseResultEntity<GoodsInfoReturnModel>> queryGoodsInfo(@Query("goodsId") String goodsId, @Query("isShopFlag") String isShopFlag) throws RuntimeException;

}
