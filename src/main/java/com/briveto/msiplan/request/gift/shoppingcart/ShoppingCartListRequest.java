/*
 * Declares a Retrofit GET that lists gift-mall cart contents, filtered by one giftType query
 * parameter, which Retrofit leaves out of the URL when it is null.
 */
package com.briveto.msiplan.request.gift.shoppingcart;

import com.briveto.msiplan.model.gift.shoppingcart.list.ShoppingCartListReturnModel;

import retrofit2.http.GET;
import retrofit2.http.Query;

import retrofit_rx.api.BaseResultEntity;

import rx.Observable;

public interface ShoppingCartListRequest {


    @GET("msi/giftMall/shoppingCarts")
    Observable<BaseResultEntity<ShoppingCartListReturnModel>> getShoppingCartList(@Query("giftType") String giftType) throws RuntimeException;
}
