/*
 * Declares a Retrofit GET that pages through complaints by rowNumber and pageNumber, both passed
 * as strings, and delivers the list wrapped in BaseResultEntity through an Observable.
 */
package com.briveto.msiplan.request.mine.complaint;

import com.briveto.msiplan.model.mine.complaint.list.ComplaintListReturnModel;

import retrofit2.http.GET;
import retrofit2.http.Query;

import retrofit_rx.api.BaseResultEntity;

import rx.Observable;

public interface ComplaintListRequest {


    @GET("msi/scan/complaints")
    Observable<BaseResultEntity<ComplaintListReturnModel>> getComplaintList(@Query("rowNumber")String rowNumber, @Query("pageNumber")String pageNumber) throws RuntimeException;
}
