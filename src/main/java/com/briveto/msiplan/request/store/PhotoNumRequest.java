/*
 * Retrofit GET that fetches photo counts for a shop id as an Observable of the wrapped result.
 */
package com.briveto.msiplan.request.store;

import com.briveto.msiplan.model.store.photo.num.PhotoNumReturnModel;

import retrofit2.http.GET;
import retrofit2.http.Query;

import retrofit_rx.api.BaseResultEntity;

import rx.Observable;

public interface PhotoNumRequest
{
    @GET("MSI/photoNum")
    Observable<BaseResultEntity<PhotoNumReturnModel>> getPhotoNum(
            @Query("shopId") String shopId) throws RuntimeException;
}
