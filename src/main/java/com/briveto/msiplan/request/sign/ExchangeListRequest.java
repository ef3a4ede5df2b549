/*
 * Retrofit GET that fetches a paged exchange list, with both paging values passed as strings,
 * through an Observable.
 */
package com.briveto.msiplan.request.sign;

import com.briveto.msiplan.model.sign.exchange.ExchangeListReturnModel;

import retrofit2.http.GET;
import retrofit2.http.Query;

import retrofit_rx.api.BaseResultEntity;

import rx.Observable;

public interface ExchangeListRequest
{
    /**
     * A null paging argument is dropped from the query string.
     */
    @GET("MSI/sign/queryExchange")
    Observable<BaseResultEntity<ExchangeListReturnModel>> queryExchangeList(
            @Query("rowNumber") String rowNumber,
            @Query("pageNumber") String pageNumber
    ) throws RuntimeException;
}
