/*
 * Retrofit GET that fetches photo types for a shop at a given picture time, emitted through an
 * Observable of the wrapped result.
 */
package com.briveto.msiplan.request.store;

import com.briveto.msiplan.model.store.photo.type.PhotoTypeReturnModel;

import retrofit2.http.GET;
import retrofit2.http.Query;

import retrofit_rx.api.BaseResultEntity;

import rx.Observable;

public interface PhotoTypeRequest
{
    @GET("MSI/photo")
    Observable<BaseResultEntity<PhotoTypeReturnModel>> getPhotoType(
            @Query("pictureTime") String pictureTime,
            @Query("shopId") String shopId) throws RuntimeException;
}
