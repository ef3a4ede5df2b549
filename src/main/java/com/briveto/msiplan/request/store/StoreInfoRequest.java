/*
 * Retrofit GET that fetches shop info by customer id as a plain Call of the model, with no
 * Observable and no result wrapper.
 */
package com.briveto.msiplan.request.store;

import com.briveto.msiplan.model.store.info.StoreInfoReturnModel;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface StoreInfoRequest
{
    @GET("MSI/shop")
    Call<StoreInfoReturnModel> getStoreInfo(
            @Query("customerId") String customerId
    ) throws RuntimeException;
}
