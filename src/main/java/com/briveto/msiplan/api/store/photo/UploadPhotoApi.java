/*
 * Wraps the photo upload. The constructor fixes the BaseApi options and the "MSI/photoNumId"
 * method, setRequest stores an UploadImageRequestModel, and getObservable hands that whole model
 * to UploadPhotoRequest.upload.
 */
package com.briveto.msiplan.api.store.photo;

import com.briveto.msiplan.model.store.photo.upload.UploadImageRequestModel;
import com.briveto.msiplan.request.store.UploadPhotoRequest;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import retrofit2.Retrofit;

import retrofit_rx.api.BaseApi;
import retrofit_rx.listener.HttpOnNextListener;

import rx.Observable;

/**
 * 上传照片
 */

public class UploadPhotoApi extends BaseApi{
    private UploadImageRequestModel request;

    public UploadPhotoApi(HttpOnNextListener listener, RxAppCompatActivity rxAppCompatActivity)
    {
        super(listener, rxAppCompatActivity);
        setShowProgress(true);
        setCancel(false);
        setCache(false);
        setMethod("MSI/photoNumId");
        setCookieNetWorkTime(60);
        // 24 * 60 * 60 computes to 86400, against the 60 used with network.
        setCookieNoNetWorkTime(24 * 60 * 60);
    }

    public void setRequest(UploadImageRequestModel request) {
        this.request = request;
    }

    /**
     * The entire stored model is the upload argument, so it must be set through setRequest before
     * this runs. Retrofit creates a new UploadPhotoRequest implementation on every invocation.
     */
    @Override
    public Observable getObservable(Retrofit retrofit)
    {
        return retrofit.create(UploadPhotoRequest.class).upload(request);
    }
}
