/*
 * Declares a Retrofit GET for streets keyed by districtCode, the last level of the province, city,
 * district and street lookups in this package.
 */
package com.briveto.msiplan.request.newgift;

import com.briveto.msiplan.model.newgift.updateaddress.street.NewStreetListReturnModel;

import retrofit2.http.GET;
import retrofit2.http.Query;

import retrofit_rx.api.BaseResultEntity;

import rx.Observable;

public interface NewStreetListRequest {

    @GET("MSI/JDOrder/queryStreet")
    Observable<BaseResultEntity<NewStreetListReturnModel>> queryStreet(@Query("districtCode") String districtCode) throws RuntimeException;

}
