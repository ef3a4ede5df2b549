/*
 * Describes one certification request for the request framework. The constructor fixes its
 * options, the caller then stores the request model, and the framework calls getObservable to
 * build the call. Progress is shown, the request cannot be cancelled and caching is off. The two
 * cookie times are 60 with network and 86,400 without.
 */
package com.briveto.msiplan.api2;

import com.briveto.msiplan.model.user.certification.CertificationRequestModel;
import com.briveto.msiplan.request.user.CertificationRequest;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import retrofit2.Retrofit;

import retrofit_rx.api.BaseApi;
import retrofit_rx.listener.HttpOnNextListener;

import rx.Observable;

/**
 * 店长认证
 */
public class CertificationApi extends BaseApi {

    private CertificationRequestModel model;

    public CertificationApi(HttpOnNextListener listener, RxAppCompatActivity rxAppCompatActivity) {
        super(listener, rxAppCompatActivity);
        setShowProgress(true);
        setCancel(false);
        setCache(false);
        setMethod("MSI/certification");
        setCookieNetWorkTime(60);
        setCookieNoNetWorkTime(24 * 60 * 60);
    }

    /**
     * Must be called before the request starts; otherwise getObservable passes null as the model.
     */
    public void setCertificationModel(CertificationRequestModel model) {
        this.model = model;
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        // A new service proxy is created from the given Retrofit on each call, and the stored
        // model is passed as the request argument.
        return retrofit.create(CertificationRequest.class).certification(model);
    }
}
