/*
 * Wires the SMS check-code call into the BaseApi flow. The constructor fixes the call settings,
 * setRequest stores the phone model, and getObservable later turns that model into a Retrofit
 * call, so setRequest must run first.
 */
package com.briveto.msiplan.api.common;

import com.briveto.msiplan.model.common.GetCodeRequestModel;
import com.briveto.msiplan.request.common.GetCodeRequest;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import retrofit2.Retrofit;

import retrofit_rx.api.BaseApi;
import retrofit_rx.listener.HttpOnNextListener;

import rx.Observable;

/**
 * 获取短信验证码接口
 */
public class GetCheckCodeApi extends BaseApi {

    private GetCodeRequestModel request;

    public GetCheckCodeApi(HttpOnNextListener listener, RxAppCompatActivity rxAppCompatActivity) {
        super(listener, rxAppCompatActivity);
        setShowProgress(true);
        setCancel(false);
        setCache(false);
        setMethod("MSI/getCheckCode");
        // The two cookie times are 60 and 86400 (24 * 3600), kept apart for the with-network and
        // no-network cases.
        setCookieNetWorkTime(60);
        setCookieNoNetWorkTime(24 * 3600);
    }

    public void setRequest(GetCodeRequestModel request) {
        this.request = request;
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        GetCodeRequest getCodeRequest = retrofit.create(GetCodeRequest.class);
        // Only the phone number is read from the model; a model that was never set throws
        // NullPointerException here.
        return getCodeRequest.getCheckCode(request.getPhoneNumber());

    }
}
