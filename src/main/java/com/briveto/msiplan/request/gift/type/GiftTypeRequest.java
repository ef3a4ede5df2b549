/*
 * Declares a Retrofit GET returning gift types wrapped in BaseResultEntity, with one giftType
 * query string; nothing is sent until the returned Observable is subscribed.
 */
package com.briveto.msiplan.request.gift.type;

import com.briveto.msiplan.model.gift.type.GiftTypeReturnModel;

import retrofit2.http.GET;
import retrofit2.http.Query;

import retrofit_rx.api.BaseResultEntity;

import rx.Observable;

public interface GiftTypeRequest {

    @GET("msi/giftMall/giftTypes")
    Observable<BaseResultEntity<GiftTypeReturnModel>> getGiftType(@Query("giftType") String giftType) throws RuntimeException;
}
