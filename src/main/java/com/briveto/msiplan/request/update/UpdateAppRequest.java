package com.briveto.msiplan.request.update;

import com.briveto.msiplan.model.update.UpdateAppReturnModel;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * 查询最新的App版本
 */
public interface UpdateAppRequest {

    /**
     * appType "1" asks for the Android package.
     */
    @GET("MSI/appVersion")
    Call<UpdateAppReturnModel> updateAPP(@Query("appType") String appType) throws RuntimeException;

}
