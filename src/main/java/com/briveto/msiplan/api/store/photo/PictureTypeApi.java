/*
 * Wraps the photo-information query. The constructor fixes the BaseApi options and the
 * "MSI/pictureType" method, setRequest holds a PhotoInfoRequestModel, and getObservable unpacks
 * three of its fields into PhotoInfoRequest.getPhotoInfo.
 */
package com.briveto.msiplan.api.store.photo;

import com.briveto.msiplan.model.store.photo.info.PhotoInfoRequestModel;
import com.briveto.msiplan.request.store.PhotoInfoRequest;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import retrofit2.Retrofit;

import retrofit_rx.api.BaseApi;
import retrofit_rx.listener.HttpOnNextListener;

import rx.Observable;

/**
 * 查询照片信息
 */

public class PictureTypeApi extends BaseApi {
    private PhotoInfoRequestModel request;

    public PictureTypeApi(HttpOnNextListener listener, RxAppCompatActivity rxAppCompatActivity) {
        super(listener, rxAppCompatActivity);
        setShowProgress(true);
        setCancel(false);
        setCache(false);
        setMethod("MSI/pictureType");
        setCookieNetWorkTime(60);
        // 24 * 60 * 60 is 86400, set next to the 60 from the previous line.
        setCookieNoNetWorkTime(24 * 60 * 60);
    }

    public void setRequest(PhotoInfoRequestModel request) {
        this.request = request;
    }

    /**
     * Sends picture type id, picture time and shop id in that order. Changing the order here or in
     * PhotoInfoRequest breaks the mapping. Without setRequest, the first getter throws a
     * NullPointerException.
     */
    @Override
    public Observable getObservable(Retrofit retrofit) {
        return retrofit.create((PhotoInfoRequest.class)).getPhotoInfo(request.getPictureTypeId(), request.getPictureTime(), request.getShopId());
    }
}
