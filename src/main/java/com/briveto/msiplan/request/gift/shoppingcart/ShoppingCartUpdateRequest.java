/*
 * Declares a Retrofit PUT that sends a ShoppingCartUpdateRequestModel body to the same cart path
 * the add request POSTs to, so only the HTTP method tells update from add.
 */
package com.briveto.msiplan.request.gift.shoppingcart;

import com.briveto.msiplan.model.gift.shoppingcart.update.ShoppingCartUpdateRequestModel;
import com.briveto.selfservice.model.Marker;

import retrofit2.http.Body;
import retrofit2.http.PUT;

import retrofit_rx.api.BaseResultEntity;

import rx.Observable;

public interface ShoppingCartUpdateRequest {


    @PUT("msi/giftMall/shoppingCart")
    Observable<BaseResultEntity<Marker>> updateShoppingCart(@Body ShoppingCartUpdateRequestModel requestModel) throws RuntimeException;
}
