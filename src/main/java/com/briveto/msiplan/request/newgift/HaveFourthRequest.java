/*
 * Declares a Retrofit GET that takes a single id query and returns a FourthReturnModel, whose
 * package places it with the province, city, district and street address lookups.
 */
package com.briveto.msiplan.request.newgift;

import com.briveto.msiplan.model.newgift.updateaddress.fourth.FourthReturnModel;

import retrofit2.http.GET;
import retrofit2.http.Query;

import retrofit_rx.api.BaseResultEntity;

import rx.Observable;

public interface HaveFourthRequest {

    @GET("MSI/JDOrder/queryFourth")
    Observable<BaseResultEntity<FourthReturnModel>> queryFourth(@Query("id") String id) throws RuntimeException;

}
