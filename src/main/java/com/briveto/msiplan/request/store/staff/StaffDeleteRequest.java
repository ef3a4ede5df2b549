/*
 * Retrofit GET that sends a customer id to the delete customer endpoint and emits a wrapped Marker
 * result.
 */
package com.briveto.msiplan.request.store.staff;

import com.briveto.selfservice.model.Marker;

import retrofit2.http.GET;
import retrofit2.http.Query;

import retrofit_rx.api.BaseResultEntity;

import rx.Observable;

public interface StaffDeleteRequest
{
    @GET("MSI/deleteCustomer")
    Observable<BaseResultEntity<Marker>> deleteStaff(
            @Query("customerId") String customerId
    ) throws RuntimeException;
}
