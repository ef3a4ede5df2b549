/*
 * Builds the integral center query and hands it to Retrofit, with the progress display on,
 * cancelling off and caching off. getObservable calls queryIntegralCenter with no arguments. As a
 * result, the request it returns is the same whatever model setRequestModel stored.
 */
package com.briveto.msiplan.integral;

import com.briveto.msiplan.request.integral.IntegralCenterRequest;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import retrofit2.Retrofit;

import retrofit_rx.api.BaseApi;
import retrofit_rx.listener.HttpOnNextListener;

import rx.Observable;

import com.briveto.selfservice.model.Marker;

/**
 * 积分中心接口调用
 */
public class IntegralCenterApi extends BaseApi {
    /**
     * 请求对象
     */
    private Marker requestModel;

    public IntegralCenterApi(HttpOnNextListener listener, RxAppCompatActivity rxAppCompatActivity) {
        super(listener, rxAppCompatActivity);
        setShowProgress(true);
        /**不可取消*/
        setCancel(false);
        /**不开启缓存*/
        setCache(false);
        /**接口方法*/
        setMethod("msi/integral/integral");
        /**网络请求有效时间*/
        setCookieNetWorkTime(60);
        /**断网请求有效时间*/
        setCookieNoNetWorkTime(24 * 60 * 60);
    }

    public void setRequestModel(Marker requestModel) {
        this.requestModel = requestModel;
    }

    /**
     * Each call builds a fresh Retrofit proxy for IntegralCenterRequest and returns the Observable
     * it produces.
     */
    @Override
    public Observable getObservable(Retrofit retrofit) {
        IntegralCenterRequest httpService = retrofit.create(IntegralCenterRequest.class);
        return httpService.queryIntegralCenter();
    }
}
