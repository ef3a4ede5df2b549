/*
 * Queries logistics data for an order number. The constructor sets progress, caching, path and
 * timeouts, and setRequestModel stores the order reference. getObservable builds the Retrofit call
 * from that reference. Calling getObservable before setRequestModel throws NullPointerException,
 * because the order number is read from the field.
 */
package com.briveto.msiplan.api.newgift;

import com.briveto.msiplan.model.newgift.order.logistics.LogisticsRequestModel;
import com.briveto.msiplan.request.newgift.LogisticsListRequest;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import retrofit2.Retrofit;

import retrofit_rx.api.BaseApi;
import retrofit_rx.listener.HttpOnNextListener;

import rx.Observable;

public class LogisticsApi extends BaseApi {
    /**
     * Holds the order reference for the next logistics query.
     */
    private LogisticsRequestModel requestModel;


    public LogisticsApi(HttpOnNextListener onNextListener, RxAppCompatActivity rxAppCompatActivity) {
        super(onNextListener, rxAppCompatActivity);
        // 是否显示网络加载圈
        setShowProgress(true);
        setCancel(false);
        // 是否开启数据缓存操作
        setCache(false);
        // 请求服务器方法路径
        setMethod("jd/jdMsi/payOrder");
        // 默认超时间设置，单位是秒
        setCookieNetWorkTime(60);
        // 默认缓存超时间设置，单位是秒
        setCookieNoNetWorkTime(24 * 60 * 60);
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        LogisticsListRequest service = retrofit.create(LogisticsListRequest.class);
        // Sends a single value, the JDorderNumber taken from the model.
        return service.queryLogistics(requestModel.getJDorderNumber());
    }

    /**
     * 添加请求参数
     */
    public void setRequestModel(LogisticsRequestModel requestModel) {
        this.requestModel = requestModel;
    }
}
