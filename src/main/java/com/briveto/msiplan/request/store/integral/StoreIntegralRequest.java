/*
 * Retrofit GET that fetches shop integral data by org id as an Observable of the wrapped result.
 */
package com.briveto.msiplan.request.store.integral;

import com.briveto.msiplan.model.store.integral.StoreIntegralReturnModel;

import retrofit2.http.GET;
import retrofit2.http.Query;

import retrofit_rx.api.BaseResultEntity;

import rx.Observable;

public interface StoreIntegralRequest
{
    @GET("MSI/queryShopintegral")
    Observable<BaseResultEntity<StoreIntegralReturnModel>> queryStoreIntegral(
            @Query("orgId") String orgId
    ) throws RuntimeException;
}
