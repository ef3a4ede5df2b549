/*
 * Retrofit GET that fetches scan statistics for a time type and a start and end range, paged,
 * through an Observable of the wrapped result.
 */
package com.briveto.msiplan.request.scan;

import com.briveto.msiplan.model.scan.statistics.ScanStatisticsReturnModel;

import retrofit2.http.GET;
import retrofit2.http.Query;

import retrofit_rx.api.BaseResultEntity;

import rx.Observable;

public interface ScanStatisticsRequest {
    /**
     * No HTTP call is made until the returned Observable is subscribed.
     */
    @GET("msi/scan/querySNPointListIOS")
    Observable<BaseResultEntity<ScanStatisticsReturnModel>> getData(
            @Query("timeType") String timeType,
            @Query("startTime") String startTime,
            @Query("endTime") String endTime,
            @Query("rowNumber") String rowNumber,
            @Query("pageNumber") String pageNumber
    ) throws RuntimeException;
}
