/*
 * Retrofit service for a gift list that can be paged, filtered and sorted.
 */
package com.briveto.msiplan.request.gift;

import com.briveto.msiplan.model.gift.list.GiftListReturnModel;

import retrofit2.http.GET;
import retrofit2.http.Query;

import retrofit_rx.api.BaseResultEntity;

import rx.Observable;

/**
 * 查询礼物列表
 */
public interface GiftListRequest {

    /**
     * All six arguments are strings sent as query parameters in this order, and any that is null
     * is left out of the URL.
     */
    @GET("msi/giftMall/gifts")
    Observable<BaseResultEntity<GiftListReturnModel>> getGiftList(@Query("rowNumber") String rowNumber, @Query("pageNumber") String pageNumber, @Query("commodityTypeId") String commodityTypeId, @Query("sortType") String sortType, @Query("priceRange") String priceRange, @Query("giftType") String giftType) throws RuntimeException;

}
