/*
 * Prepares an order payment request. The constructor sets the loading indicator, caching, method
 * path and timeouts, and setRequestModel stores the parameters. getObservable unpacks those
 * parameters into a Retrofit call. setRequestModel must come first: getObservable calls getters on
 * requestModel, and a null field throws NullPointerException there.
 */
package com.briveto.msiplan.api.newgift;

import com.briveto.msiplan.model.newgift.alipay.AlipayRequestModel;
import com.briveto.msiplan.request.newgift.AlipayRequest;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import retrofit2.Retrofit;

import retrofit_rx.api.BaseApi;
import retrofit_rx.listener.HttpOnNextListener;

import rx.Observable;

public class AlipayApi extends BaseApi {
    private AlipayRequestModel requestModel;


    public AlipayApi(HttpOnNextListener onNextListener, RxAppCompatActivity rxAppCompatActivity) {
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
        AlipayRequest service = retrofit.create(AlipayRequest.class);
        // Three values are passed by position, in this order: pay type, order number and
        // spbillCreateIp. Reordering the model getters or the interface parameters would send
        // values to the wrong slots.
        return service.queryAlipay(requestModel.getPayType(),requestModel.getOrderNumber(),requestModel.getSpbillCreateIp());
    }

    /**
     * 添加请求参数
     */
    public void setRequestModel(AlipayRequestModel requestModel) {
        this.requestModel = requestModel;
    }
}
