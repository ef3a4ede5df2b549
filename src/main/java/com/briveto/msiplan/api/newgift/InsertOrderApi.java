/*
 * Submits a new order. The constructor sets the progress, cache, path and timeout options, and
 * setRequestModel stores the order data. getObservable passes that data as a single object to a
 * Retrofit-generated service. The model should be set before getObservable runs, since the field
 * is read there.
 */
package com.briveto.msiplan.api.newgift;

import com.briveto.msiplan.model.newgift.order.insertorder.InsertOrderRequestModel;
import com.briveto.msiplan.request.newgift.InsertOrderRequest;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import retrofit2.Retrofit;

import retrofit_rx.api.BaseApi;
import retrofit_rx.listener.HttpOnNextListener;

import rx.Observable;

public class InsertOrderApi extends BaseApi {
    /**
     * Read when getObservable is called, so later changes to this reference affect only calls made
     * afterwards.
     */
    private InsertOrderRequestModel requestModel;


    public InsertOrderApi(HttpOnNextListener onNextListener, RxAppCompatActivity rxAppCompatActivity) {
        super(onNextListener, rxAppCompatActivity);
        // 是否显示网络加载圈
        setShowProgress(true);
        setCancel(false);
        // 是否开启数据缓存操作
        setCache(false);
        // 请求服务器方法路径
        setMethod("MSI/JDOrder/insertOrder");
        // 默认超时间设置，单位是秒
        setCookieNetWorkTime(60);
        // 默认缓存超时间设置，单位是秒
        setCookieNoNetWorkTime(24 * 60 * 60);
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        InsertOrderRequest service = retrofit.create(InsertOrderRequest.class);
        // The whole order model is passed as one argument, not unpacked into fields.
        return service.insertOrder(requestModel);
    }

    /**
     * 添加请求参数
     */
    public void setRequestModel(InsertOrderRequestModel requestModel) {
        this.requestModel = requestModel;
    }
}
