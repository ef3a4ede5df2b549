/*
 * Lists the cities for one province code. The constructor fixes progress, cache, path and timeout
 * settings, and setRequestModel stores the province code. getObservable passes that code into the
 * Retrofit call, so the model must be set beforehand.
 */
package com.briveto.msiplan.api.newgift;

import com.briveto.msiplan.model.newgift.updateaddress.city.NewCityListRequestModel;
import com.briveto.msiplan.request.newgift.NewCityListRequest;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import retrofit2.Retrofit;

import retrofit_rx.api.BaseApi;
import retrofit_rx.listener.HttpOnNextListener;

import rx.Observable;

public class NewCityListApi extends BaseApi {
    /**
     * Carries the province code used as the only query value.
     */
    private NewCityListRequestModel requestModel;


    public NewCityListApi(HttpOnNextListener onNextListener, RxAppCompatActivity rxAppCompatActivity) {
        super(onNextListener, rxAppCompatActivity);
        // 是否显示网络加载圈
        setShowProgress(true);
        setCancel(false);
        // 是否开启数据缓存操作
        setCache(false);
        // 请求服务器方法路径
        setMethod("MSI/JDOrder/queryCity");
        // 默认超时间设置，单位是秒
        setCookieNetWorkTime(60);
        // 默认缓存超时间设置，单位是秒
        setCookieNoNetWorkTime(24 * 60 * 60);
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        NewCityListRequest service = retrofit.create(NewCityListRequest.class);
        // A null requestModel throws NullPointerException here, before any request is built.
        return service.queryCity(requestModel.getProvinceCode());
    }

    /**
     * 添加请求参数
     */
    public void setRequestModel(NewCityListRequestModel requestModel) {
        this.requestModel = requestModel;
    }
}
