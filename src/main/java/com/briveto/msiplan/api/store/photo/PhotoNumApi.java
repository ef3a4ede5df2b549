/*
 * Wraps the photo-count query for one shop. The constructor fixes the BaseApi options and the
 * "MSI/photoNum" method, setRequest stores the model, and getObservable sends only its shop id
 * through PhotoNumRequest.getPhotoNum.
 */
package com.briveto.msiplan.api.store.photo;

import com.briveto.msiplan.model.store.photo.num.PhotoNumRequestModel;
import com.briveto.msiplan.request.store.PhotoNumRequest;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import retrofit2.Retrofit;

import retrofit_rx.api.BaseApi;
import retrofit_rx.listener.HttpOnNextListener;

import rx.Observable;

/**
 * 查询照片数量
 */

public class PhotoNumApi extends BaseApi {
    private PhotoNumRequestModel request;

    public PhotoNumApi(HttpOnNextListener listener, RxAppCompatActivity rxAppCompatActivity) {
        super(listener, rxAppCompatActivity);
        setShowProgress(true);
        setCancel(false);
        setCache(false);
        setMethod("MSI/photoNum");
        setCookieNetWorkTime(60);
        // Evaluates to 86400 (24 * 60 * 60), set beside the 60 used with network.
        setCookieNoNetWorkTime(24 * 60 * 60);
    }

    public void setRequest(PhotoNumRequestModel request) {
        this.request = request;
    }

    /**
     * Only the shop id leaves the model. Calling this before setRequest dereferences null and
     * throws a NullPointerException.
     */
    @Override
    public Observable getObservable(Retrofit retrofit) {
        return retrofit.create((PhotoNumRequest.class)).getPhotoNum(request.getShopId());
    }
}
