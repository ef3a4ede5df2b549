/*
 * Declares a Retrofit POST that sends a NewUpdateAddressRequestModel body to the order
 * address-update path and emits a BaseResultEntity carrying a Marker.
 */
package com.briveto.msiplan.request.newgift;

import com.briveto.msiplan.model.newgift.updateaddress.NewUpdateAddressRequestModel;
import com.briveto.selfservice.model.Marker;

import retrofit2.http.Body;
import retrofit2.http.POST;

import retrofit_rx.api.BaseResultEntity;

import rx.Observable;

public interface NewUpdateAddressRequest {

    @POST("MSI/JDOrder/updateAddress")
    Observable<BaseResultEntity<Marker>> updateAddress(@Body NewUpdateAddressRequestModel requestModel) throws RuntimeException;

}
