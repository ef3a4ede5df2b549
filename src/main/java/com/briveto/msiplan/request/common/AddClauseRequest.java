/*
 * Retrofit service that sends the isSure flag as a query parameter and returns a raw Marker Call.
 */
package com.briveto.msiplan.request.common;

import com.briveto.selfservice.model.Marker;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * 提交条款确认状态
 */
public interface AddClauseRequest {

    @GET("MSI/homePage/addTiaokuan")
    Call<Marker> addClause(@Query("isSure") String isSure) throws RuntimeException;

}
