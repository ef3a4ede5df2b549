/*
 * Retrofit GET call that fetches a paged report list filtered by phone and delivers it as an
 * RxJava Observable of the wrapped result.
 */
package com.briveto.msiplan.request.report;

import com.briveto.msiplan.model.report.list.ScanReportListReturnModel;

import retrofit2.http.GET;
import retrofit2.http.Query;

import retrofit_rx.api.BaseResultEntity;

import rx.Observable;

public interface ScanReportListRequest
{
    /**
     * If an argument is null, that query parameter is left out of the URL.
     */
    @GET("msi/scan/querySnReport")
    Observable<BaseResultEntity<ScanReportListReturnModel>> querySnReport(
            @Query("rowNumber") String rowNumber,
            @Query("pageNumber") String pageNumber,
            @Query("phone") String phone) throws RuntimeException;
}
