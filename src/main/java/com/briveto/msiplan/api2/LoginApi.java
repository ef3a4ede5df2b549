/*
 * Wraps the login request. The constructor sets its options and the path "MSI/login",
 * setLoginModel stores the request model, and getObservable hands that model to the login service
 * call. The request shows progress, cannot be cancelled and does not cache.
 */
package com.briveto.msiplan.api2;

import com.briveto.msiplan.model.user.login.LoginRequestModel;
import com.briveto.msiplan.request.user.LoginRequest;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import retrofit2.Retrofit;

import retrofit_rx.api.BaseApi;
import retrofit_rx.listener.HttpOnNextListener;

import rx.Observable;

/**
 * 登录
 */
public class LoginApi extends BaseApi {

    private LoginRequestModel model;

    public LoginApi(HttpOnNextListener listener, RxAppCompatActivity rxAppCompatActivity) {
        super(listener, rxAppCompatActivity);
        setShowProgress(true);
        setCancel(false);
        setCache(false);
        setMethod("MSI/login");
        setCookieNetWorkTime(60);
        // The cookie time without network, 86,400, is far longer than the 60 used with network.
        setCookieNoNetWorkTime(24 * 60 * 60);
    }

    /**
     * Call this before the request runs, because getObservable reads whatever model is stored at
     * that moment.
     */
    public void setLoginModel(LoginRequestModel model) {
        this.model = model;
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        return retrofit.create(LoginRequest.class).login(model);
    }
}
