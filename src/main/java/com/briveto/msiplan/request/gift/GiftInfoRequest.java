/*
 * Retrofit service that fetches one gift's detail by platformCommodityId, wrapped in
 * BaseResultEntity.
 */
package com.briveto.msiplan.request.gift;

import com.briveto.msiplan.model.gift.info.GiftInfoReturnModel;

import retrofit2.http.GET;
import retrofit2.http.Query;

import retrofit_rx.api.BaseResultEntity;

import rx.Observable;

/**
 * 查询礼品详情
 */
public interface GiftInfoRequest {

    /**
     * A null id leaves the query parameter out rather than sending an empty value.
     */
    @GET("msi/giftMall/giftInfo")
    Observable<BaseResultEntity<GiftInfoReturnModel>> getGiftInfo(@Query("platformCommodityId") String platformCommodityId) throws RuntimeException;

}
