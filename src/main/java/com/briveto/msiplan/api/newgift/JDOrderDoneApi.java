/*
 * Reports an order as done. The constructor fixes the request options and method path, and
 * setRequestModel stores the request data. getObservable hands that data unchanged to a
 * Retrofit-generated service and returns the resulting Observable. Set the model before the
 * request runs.
 */
package com.briveto.msiplan.api.newgift;

import com.briveto.msiplan.model.newgift.order.jdorderdone.JDOrderDoneRequestModel;
import com.briveto.msiplan.request.newgift.JDOrderDoneRequest;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import retrofit2.Retrofit;

import retrofit_rx.api.BaseApi;
import retrofit_rx.listener.HttpOnNextListener;

import rx.Observable;

public class JDOrderDoneApi extends BaseApi {
    /**
     * Stays null until setRequestModel runs. getObservable reads the current value each time.
     */
    private JDOrderDoneRequestModel requestModel;


    public JDOrderDoneApi(HttpOnNextListener onNextListener, RxAppCompatActivity rxAppCompatActivity) {
        super(onNextListener, rxAppCompatActivity);
        // 是否显示网络加载圈
        setShowProgress(true);
        setCancel(false);
        // 是否开启数据缓存操作
        setCache(false);
        // 请求服务器方法路径
        setMethod("MSI/JDOrder/JDOrderDone");
        // 默认超时间设置，单位是秒
        setCookieNetWorkTime(60);
        // 默认缓存超时间设置，单位是秒
        setCookieNoNetWorkTime(24 * 60 * 60);
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        JDOrderDoneRequest service = retrofit.create(JDOrderDoneRequest.class);
        // The model object is sent whole. Only the interface decides how it is serialized.
        return service.jdOrderDone(requestModel);
    }

    /**
     * 添加请求参数
     */
    public void setRequestModel(JDOrderDoneRequestModel requestModel) {
        this.requestModel = requestModel;
    }
}
