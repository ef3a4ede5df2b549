/*
 * Declares a paged Retrofit GET for cart contents on the shop-car path, sending rowNumber,
 * pageNumber, flag and isShopFlag as strings in that order, with null arguments left out of the
 * URL.
 */
package com.briveto.msiplan.request.newgift;

import com.briveto.msiplan.model.newgift.shoppingcarts.ShoppingCartListReturnModel;

import retrofit2.http.GET;
import retrofit2.http.Query;

import retrofit_rx.api.BaseResultEntity;

import rx.Observable;

public interface ShoppingCartsListRequest {

    @GET("MSI/JDShopCar/shoppingCarts")
    Observable<BaseResultEntity<ShoppingCartListReturnModel>> queryShoppingCarts(@Query("rowNumber") String rowNumber ,@Query("pageNumber") String pageNumber,@Query("flag") String flag,@Query("isShopFlag") String isShopFlag) throws RuntimeException;
}
