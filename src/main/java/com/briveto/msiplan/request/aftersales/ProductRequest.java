/*
 * Retrofit service whose Call decodes the response straight into AddressUrlReturnModel, without a
 * BaseResultEntity wrapper.
 */
package com.briveto.msiplan.request.aftersales;

import com.briveto.msiplan.model.aftersales.AddressUrlReturnModel;

import retrofit2.Call;
import retrofit2.http.GET;

/**
 * 获取产品说明地址
 */
public interface ProductRequest {

    @GET("MSI/queryInstructionsUrl")
    Call<AddressUrlReturnModel> queryProductUrl() throws RuntimeException;

}
