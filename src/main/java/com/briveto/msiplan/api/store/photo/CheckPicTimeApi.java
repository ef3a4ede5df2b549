/*
 * Wraps the photo-time check. The constructor presets the BaseApi options and the
 * "MSI/checkPicTime" method, setRequest keeps a model, and getObservable passes only its picture
 * time to CheckTimeRequest.checkTime.
 */
package com.briveto.msiplan.api.store.photo;

import com.briveto.msiplan.model.store.photo.check.CheckTimeRequestModel;
import com.briveto.msiplan.request.store.CheckTimeRequest;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import retrofit2.Retrofit;

import retrofit_rx.api.BaseApi;
import retrofit_rx.listener.HttpOnNextListener;

import rx.Observable;

/**
 * 校验拍照时间
 */

public class CheckPicTimeApi extends BaseApi{
    private CheckTimeRequestModel request;

    public CheckPicTimeApi(HttpOnNextListener listener, RxAppCompatActivity rxAppCompatActivity) {
        super(listener, rxAppCompatActivity);
        setShowProgress(true);
        setCancel(false);
        setCache(false);
        setMethod("MSI/checkPicTime");
        setCookieNetWorkTime(60);
        // 24 * 60 * 60 comes to 86400, paired with the 60 set above.
        setCookieNoNetWorkTime(24 * 60 * 60);
    }

    public void setRequest(CheckTimeRequestModel request) {
        this.request = request;
    }

    /**
     * Reads getPicTime() from the stored model, so setRequest must come first or a
     * NullPointerException is thrown. Retrofit creates the CheckTimeRequest implementation anew on
     * every call.
     */
    @Override
    public Observable getObservable(Retrofit retrofit) {
        return retrofit.create((CheckTimeRequest.class)).checkTime(request.getPicTime());
    }
}
