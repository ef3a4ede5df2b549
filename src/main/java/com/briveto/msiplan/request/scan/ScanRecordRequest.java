/*
 * Retrofit GET that lists scan records for a phone, filtered by status and a creation time window
 * and paged by row and page number.
 */
package com.briveto.msiplan.request.scan;

import com.briveto.msiplan.model.scan.record.ScanRecordReturnModel;

import retrofit2.http.GET;
import retrofit2.http.Query;

import retrofit_rx.api.BaseResultEntity;

import rx.Observable;

public interface ScanRecordRequest
{
    /**
     * All six values go out as query strings, and any null one is omitted rather than sent empty.
     */
    @GET("msi/scan/querySNStatisticalList")
    Observable<BaseResultEntity<ScanRecordReturnModel>> getScanRecord(
            @Query("phone") String phone,
            @Query("status") String status,
            @Query("startCreateTime") String startCreateTime,
            @Query("endCreateTime") String endCreateTime,
            @Query("rowNumber") String rowNumber,
            @Query("pageNumber") String pageNumber
    ) throws RuntimeException;
}
