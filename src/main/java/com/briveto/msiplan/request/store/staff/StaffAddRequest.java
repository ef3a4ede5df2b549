/*
 * Retrofit POST that serializes a StaffAddRequestModel as the body to the add customer endpoint
 * and emits the wrapped add result.
 */
package com.briveto.msiplan.request.store.staff;

import com.briveto.msiplan.model.store.staff.add.StaffAddRequestModel;
import com.briveto.msiplan.model.store.staff.add.StaffAddReturnModel;

import retrofit2.http.Body;
import retrofit2.http.POST;

import retrofit_rx.api.BaseResultEntity;

import rx.Observable;

public interface StaffAddRequest
{
    @POST("MSI/addCustomer")
    Observable<BaseResultEntity<StaffAddReturnModel>> addStaff(
            @Body StaffAddRequestModel staffAddRequestModel) throws RuntimeException;
}
