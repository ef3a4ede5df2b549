/*
 * Declares a paged, filtered Retrofit GET over scan point records, where rowNumber and pageNumber
 * page the list and modelName, chip, startTime and endTime narrow it.
 */
package com.briveto.msiplan.request.integral;

import com.briveto.msiplan.model.integral.point.PointListReturnModel;

import retrofit2.http.GET;
import retrofit2.http.Query;

import retrofit_rx.api.BaseResultEntity;

import rx.Observable;

public interface PointListRequest {


    /**
     * All six values are String query parameters, and a null argument drops that parameter from
     * the URL.
     */
    @GET("msi/scan/querySNPointList")
    Observable<BaseResultEntity<PointListReturnModel>> queryPointList(@Query("rowNumber") String rowNumber, @Query("pageNumber") String pageNumber, @Query("modelName") String modelName,
                                                                      @Query("chip") String chip,@Query("startTime") String startTime,@Query("endTime") String endTime) throws RuntimeException;
}
