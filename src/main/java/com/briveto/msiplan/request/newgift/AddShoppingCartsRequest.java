/*
 * Declares a Retrofit POST that sends an AddShoppingCartRequestModel body to a cart path separate
 * from the gift-mall one and emits a BaseResultEntity carrying a Marker.
 */
package com.briveto.msiplan.request.newgift;

import com.briveto.msiplan.model.newgift.addshoppingcart.AddShoppingCartRequestModel;
import com.briveto.selfservice.model.Marker;

import retrofit2.http.Body;
import retrofit2.http.POST;

import retrofit_rx.api.BaseResultEntity;

import rx.Observable;

public interface AddShoppingCartsRequest {


    @POST("MSI/JDShopCar/shoppingCart")
    Observable<BaseResultEntity<Marker>> addShoppingCart(@Body AddShoppingCartRequestModel requestModel) throws RuntimeException;
}
