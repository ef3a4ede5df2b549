/*
 * Retrofit POST that serializes an InsertSignRequestModel as the body to the sign insert endpoint
 * and emits the wrapped result.
 */
package com.briveto.msiplan.request.sign;

import com.briveto.msiplan.model.sign.insert.InsertSignRequestModel;
import com.briveto.msiplan.model.sign.insert.InsertSignReturnModel;

import retrofit2.http.Body;
import retrofit2.http.POST;

import retrofit_rx.api.BaseResultEntity;

import rx.Observable;

public interface InsertSignRequest
{
    /**
     * The call runs only after the Observable is subscribed.
     */
    @POST("MSI/sign/insertSign")
    Observable<BaseResultEntity<InsertSignReturnModel>> insertSign(
            @Body InsertSignRequestModel insertSignRequestModel) throws RuntimeException;
}
