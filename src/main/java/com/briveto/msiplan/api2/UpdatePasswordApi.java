/*
 * Holds one password-update request for the request framework. The constructor fixes the path
 * "MSI/updatePassword", shows progress, and turns off both cancelling and caching.
 * setUpdatePasswordModel stores the body, and getObservable passes it to the updatePassword
 * service method when the framework runs the request.
 */
package com.briveto.msiplan.api2;

import com.briveto.msiplan.model.user.password.UpdatePasswordRequestModel;
import com.briveto.msiplan.request.user.UpdatePasswordRequest;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import retrofit2.Retrofit;

import retrofit_rx.api.BaseApi;
import retrofit_rx.listener.HttpOnNextListener;

import rx.Observable;

/**
 * 修改密码
 */
public class UpdatePasswordApi extends BaseApi {

    private UpdatePasswordRequestModel model;

    public UpdatePasswordApi(HttpOnNextListener listener, RxAppCompatActivity rxAppCompatActivity) {
        super(listener, rxAppCompatActivity);
        setShowProgress(true);
        setCancel(false);
        setCache(false);
        setMethod("MSI/updatePassword");
        setCookieNetWorkTime(60);
        setCookieNoNetWorkTime(24 * 60 * 60);
    }

    /**
     * Without this call the model stays null, and getObservable passes that null on to
     * updatePassword.
     */
    public void setUpdatePasswordModel(UpdatePasswordRequestModel model) {
        this.model = model;
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        return retrofit.create(UpdatePasswordRequest.class).updatePassword(model);
    }
}
