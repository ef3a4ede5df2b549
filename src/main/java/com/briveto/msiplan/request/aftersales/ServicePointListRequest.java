/*
 * Retrofit service for a paged list of service points, filtered by province and city.
 */
package com.briveto.msiplan.request.aftersales;

import com.briveto.msiplan.model.aftersales.ServicePointReturnModel;

import retrofit2.http.GET;
import retrofit2.http.Query;

import retrofit_rx.api.BaseResultEntity;

import rx.Observable;

/**
 * 查询服务点列表
 */
public interface ServicePointListRequest {

    /**
     * The four query parameters are appended in declaration order, and a null value drops that
     * parameter.
     */
    @GET("MSI/serviceList")
    Observable<BaseResultEntity<ServicePointReturnModel>> queryServicePointList(@Query("province") String province, @Query("city") String city, @Query("rowNumber") String rowNumber, @Query("pageNumber") String pageNumber) throws RuntimeException;

}
