/*
 * Returns a plain Call of AddressUrlReturnModel rather than a BaseResultEntity Observable, so
 * callers run it with execute or enqueue.
 */
package com.briveto.msiplan.request.aftersales;

import com.briveto.msiplan.model.aftersales.AddressUrlReturnModel;

import retrofit2.Call;
import retrofit2.http.GET;

/**
 * 查询说明地址
 */
public interface CollectionRequest {

    @GET("MSI/queryInstructions")
    Call<AddressUrlReturnModel> queryCollectionUrl() throws RuntimeException;

}
