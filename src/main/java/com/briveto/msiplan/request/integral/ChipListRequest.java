/*
 * Declares a parameterless Retrofit GET on the scan chip-list path, whose response is converted
 * into a BaseResultEntity holding a ChipListReturnModel.
 */
package com.briveto.msiplan.request.integral;

import com.briveto.msiplan.model.integral.chip.ChipListReturnModel;

import retrofit2.http.GET;

import retrofit_rx.api.BaseResultEntity;

import rx.Observable;

public interface ChipListRequest {

    @GET("msi/scan/querySNChipList")
    Observable<BaseResultEntity<ChipListReturnModel>> queryChipList() throws RuntimeException;
}
