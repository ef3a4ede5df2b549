/*
 * Places a new gift order. setRequest stores the order model, and getObservable gives the whole
 * model to the Retrofit OrderAddRequest service, whose Observable BaseApi then runs with the
 * constructor's options.
 */
package com.briveto.msiplan.api.gift.order;

import com.briveto.msiplan.model.gift.order.add.OrderAddRequestModel;
import com.briveto.msiplan.request.gift.order.OrderAddRequest;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import retrofit2.Retrofit;

import retrofit_rx.api.BaseApi;
import retrofit_rx.listener.HttpOnNextListener;

import rx.Observable;

/**
 * 新增订单
 */
public class OrderAddApi extends BaseApi {

    private OrderAddRequestModel request;

    public OrderAddApi(HttpOnNextListener listener, RxAppCompatActivity rxAppCompatActivity) {
        super(listener, rxAppCompatActivity);
        setShowProgress(true);
        setCancel(false);
        setCache(false);
        // OrderDoneApi and OrderInfoApi set this same method path; the three classes differ only
        // in the service interface and model each uses.
        setMethod("msi/giftMall/order");
        setCookieNetWorkTime(60);
        setCookieNoNetWorkTime(24 * 3600);
    }

    public void setRequest(OrderAddRequestModel request) {
        this.request = request;
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        OrderAddRequest orderAddRequest = retrofit.create(OrderAddRequest.class);
        return orderAddRequest.addOrder(request);

    }
}
