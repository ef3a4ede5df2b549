/*
 * Wraps the photo-type query. The constructor fixes the BaseApi options and the "MSI/photo"
 * method, setRequest stores a model, and getObservable passes its picture time and shop id to
 * PhotoTypeRequest.getPhotoType.
 */
package com.briveto.msiplan.api.store.photo;

import com.briveto.msiplan.model.store.photo.type.PhotoTypeRequestModel;
import com.briveto.msiplan.request.store.PhotoTypeRequest;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import retrofit2.Retrofit;

import retrofit_rx.api.BaseApi;
import retrofit_rx.listener.HttpOnNextListener;

import rx.Observable;

/**
 * 查询照片类型
 */

public class PhotoTypeApi extends BaseApi {
    private PhotoTypeRequestModel request;

    public PhotoTypeApi(HttpOnNextListener listener, RxAppCompatActivity rxAppCompatActivity) {
        super(listener, rxAppCompatActivity);
        setShowProgress(true);
        setCancel(false);
        setCache(false);
        setMethod("MSI/photo");
        setCookieNetWorkTime(60);
        // 24 * 60 * 60 yields 86400, set alongside the 60 for the networked case.
        setCookieNoNetWorkTime(24 * 60 * 60);
    }

    public void setRequest(PhotoTypeRequestModel request) {
        this.request = request;
    }

    /**
     * Picture time goes first and shop id second, matching the call's parameter order. Swapping
     * them would send each value in the other's place. A null model throws a NullPointerException.
     */
    @Override
    public Observable getObservable(Retrofit retrofit) {
        return retrofit.create((PhotoTypeRequest.class)).getPhotoType(request.getPictureTime(), request.getShopId());
    }
}
