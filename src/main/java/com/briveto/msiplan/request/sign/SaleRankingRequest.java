/*
 * Retrofit GET that fetches a paged sales ranking, with a flag query value supplied by the caller,
 * emitted as an Observable.
 */
package com.briveto.msiplan.request.sign;

import com.briveto.msiplan.model.sign.saleranking.SaleRankingReturnModel;

import retrofit2.http.GET;
import retrofit2.http.Query;

import retrofit_rx.api.BaseResultEntity;

import rx.Observable;

public interface SaleRankingRequest
{
    /**
     * Any argument passed as null is omitted from the query.
     */
    @GET("MSI/sign/querySaleRanking")
    Observable<BaseResultEntity<SaleRankingReturnModel>> querySaleRanking(
            @Query("rowNumber") String rowNumber,
            @Query("pageNumber") String pageNumber,
            @Query("flag") String flag
    ) throws RuntimeException;
}
