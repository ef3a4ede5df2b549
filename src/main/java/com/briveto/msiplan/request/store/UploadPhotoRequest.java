/*
 * Retrofit POST that serializes an UploadImageRequestModel as the body and emits a wrapped Marker
 * result through an Observable.
 */
package com.briveto.msiplan.request.store;

import com.briveto.msiplan.model.store.photo.upload.UploadImageRequestModel;
import com.briveto.selfservice.model.Marker;

import retrofit2.http.Body;
import retrofit2.http.POST;

import retrofit_rx.api.BaseResultEntity;

import rx.Observable;

public interface UploadPhotoRequest
{
    @POST("MSI/photoNumId")
    Observable<BaseResultEntity<Marker>> upload(
            @Body UploadImageRequestModel uploadImageRequestModel) throws RuntimeException;
}
