/*
 * Retrofit GET that fetches info for one picture type at a given picture time in a shop, emitted
 * through an Observable.
 */
package com.briveto.msiplan.request.store;

import com.briveto.msiplan.model.store.photo.info.PhotoInfoReturnModel;

import retrofit2.http.GET;
import retrofit2.http.Query;

import retrofit_rx.api.BaseResultEntity;

import rx.Observable;

public interface PhotoInfoRequest
{
    /**
     * A null argument drops that query parameter.
     */
    @GET("MSI/pictureType")
    Observable<BaseResultEntity<PhotoInfoReturnModel>> getPhotoInfo(
            @Query("pictureTypeId") String pictureTypeId,
            @Query("pictureTime") String pictureTime,
            @Query("shopId") String shopId) throws RuntimeException;
}
