/*
 * Declares a Retrofit GET on the delete-cart path that takes goodsId and isShopFlag and returns
 * the server's answer as a BaseResultEntity holding a String instead of a Marker.
 */
package com.briveto.msiplan.request.newgift;

import retrofit2.http.GET;
import retrofit2.http.Query;

import retrofit_rx.api.BaseResultEntity;

import rx.Observable;

public interface DeleteShoppingCartsRequest {


    @GET("MSI/JDShopCar/deleteShoppingCart")
    Observable<BaseResultEntity<String>> deleteShoppingCart(@Query("goodsId")String goodsId,@Query("isShopFlag")String isShopFlag) throws RuntimeException;
}
