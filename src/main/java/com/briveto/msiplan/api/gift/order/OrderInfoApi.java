/*
 * Fetches the detail of one gift order. setRequest stores the model, and getObservable creates the
 * Retrofit OrderInfoRequest service and asks it for the order with the model's order id, under the
 * constructor's options.
 */
package com.briveto.msiplan.api.gift.order;

import com.briveto.msiplan.model.gift.order.info.OrderInfoRequestModel;
import com.briveto.msiplan.request.gift.order.OrderInfoRequest;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import retrofit2.Retrofit;

import retrofit_rx.api.BaseApi;
import retrofit_rx.listener.HttpOnNextListener;

import rx.Observable;

/**
 * 我的订单明细接口
 */
public class OrderInfoApi extends BaseApi {

    private OrderInfoRequestModel request;

    public OrderInfoApi(HttpOnNextListener listener, RxAppCompatActivity rxAppCompatActivity) {
        super(listener, rxAppCompatActivity);
        setShowProgress(true);
        setCancel(false);
        setCache(false);
        // Same method path as OrderAddApi and OrderDoneApi; this class differs by sending only the
        // order id through OrderInfoRequest.
        setMethod("msi/giftMall/order");
        setCookieNetWorkTime(60);
        setCookieNoNetWorkTime(24 * 3600);
    }

    public void setRequest(OrderInfoRequestModel request) {
        this.request = request;
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        OrderInfoRequest orderInfoRequest = retrofit.create(OrderInfoRequest.class);
        return orderInfoRequest.getOrderInfo(request.getOrderId());

    }
}
