/*
 * Declares a paged Retrofit GET for complaint details that sends a date query alongside rowNumber
 * and pageNumber, all three exactly as the caller formats them.
 */
package com.briveto.msiplan.request.mine.complaint;

import com.briveto.msiplan.model.mine.complaint.info.ComplaintInfoReturnModel;

import retrofit2.http.GET;
import retrofit2.http.Query;

import retrofit_rx.api.BaseResultEntity;

import rx.Observable;

public interface ComplaintInfoRequest {


    @GET("msi/scan/complaintDetails")
    Observable<BaseResultEntity<ComplaintInfoReturnModel>> getComplaintInfo(@Query("rowNumber")String rowNumber, @Query("pageNumber")String pageNumber,@Query("date")String date) throws RuntimeException;
}
