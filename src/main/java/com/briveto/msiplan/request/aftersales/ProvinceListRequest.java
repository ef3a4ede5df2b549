/*
 * Retrofit service that fetches the province list; it takes no arguments, so every call hits the
 * same URL.
 */
package com.briveto.msiplan.request.aftersales;

import com.briveto.msiplan.model.aftersales.ProvinceReturnModel;

import retrofit2.http.GET;

import retrofit_rx.api.BaseResultEntity;

import rx.Observable;

/**
 * 查询省列表
 */
public interface ProvinceListRequest {

    @GET("MSI/provinceList")
    Observable<BaseResultEntity<ProvinceReturnModel>> queryProvinceList() throws RuntimeException;

}
