/*
 * Retrofit GET that fetches a paged list of shop customers for an org id, emitted through an
 * Observable of the wrapped result.
 */
package com.briveto.msiplan.request.store.staff;

import com.briveto.msiplan.model.store.staff.list.StaffListReturnModel;

import retrofit2.http.GET;
import retrofit2.http.Query;

import retrofit_rx.api.BaseResultEntity;

import rx.Observable;

public interface StaffListRequest
{
    /**
     * A null org id is left out of the query.
     */
    @GET("MSI/shopCustomerList")
    Observable<BaseResultEntity<StaffListReturnModel>> getStaffList(
            @Query("rowNumber") String rowNumber,
            @Query("pageNumber") String pageNumber,
            @Query("orgId") String orgId
    ) throws RuntimeException;
}
