/*
 * Declares a Retrofit endpoint that POSTs a ShoppingCartAddRequestModel as the request body to the
 * gift-mall cart path and emits the wrapped Marker result through an RxJava Observable.
 */
package com.briveto.msiplan.request.gift.shoppingcart;

import com.briveto.msiplan.model.gift.shoppingcart.add.ShoppingCartAddRequestModel;
import com.briveto.selfservice.model.Marker;

import retrofit2.http.Body;
import retrofit2.http.POST;

import retrofit_rx.api.BaseResultEntity;

import rx.Observable;

public interface ShoppingCartAddRequest {


    @POST("msi/giftMall/shoppingCart")
    Observable<BaseResultEntity<Marker>> addShoppingCart(@Body ShoppingCartAddRequestModel requestModel) throws RuntimeException;
}
