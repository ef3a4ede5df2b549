/*
 * Loads confirmation details for one order. The constructor sets the request options and a path,
 * and setRequestModel stores the order number. getObservable reads that number and builds the
 * Retrofit call. The model must be set before getObservable runs, because the getter is called on
 * it directly.
 */
package com.briveto.msiplan.api.newgift;

import com.briveto.msiplan.model.newgift.order.orderInfo.NewOrderConfirmInfoRequestModel;
import com.briveto.msiplan.request.newgift.NewOrderConfirmInfoRequest;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import retrofit2.Retrofit;

import retrofit_rx.api.BaseApi;
import retrofit_rx.listener.HttpOnNextListener;

import rx.Observable;

public class NewOrderConfirmInfoApi extends BaseApi {
    /**
     * Null until setRequestModel assigns it, and read only in getObservable.
     */
    private NewOrderConfirmInfoRequestModel requestModel;


    public NewOrderConfirmInfoApi(HttpOnNextListener onNextListener, RxAppCompatActivity rxAppCompatActivity) {
        super(onNextListener, rxAppCompatActivity);
        // 是否显示网络加载圈
        setShowProgress(true);
        setCancel(false);
        // 是否开启数据缓存操作
        setCache(false);
        // 请求服务器方法路径
        setMethod("MSI/GiftMallHomePage/allGoodsTypeList");
        // 默认超时间设置，单位是秒
        setCookieNetWorkTime(60);
        // 默认缓存超时间设置，单位是秒
        setCookieNoNetWorkTime(24 * 60 * 60);
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        NewOrderConfirmInfoRequest service = retrofit.create(NewOrderConfirmInfoRequest.class);
        // The order number is the sole argument. Nothing else in the model reaches the request.
        return service.queryOrderInfo(requestModel.getOrderNumber());
    }

    /**
     * 添加请求参数
     */
    public void setRequestModel(NewOrderConfirmInfoRequestModel requestModel) {
        this.requestModel = requestModel;
    }
}
