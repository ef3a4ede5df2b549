/*
 * Confirms a gift order. The constructor sets the BaseApi options, setRequest stores the
 * confirmation model, and getObservable passes that model whole to the Retrofit OrderDoneRequest
 * service and returns its Observable.
 */
package com.briveto.msiplan.api.gift.order;

import com.briveto.msiplan.model.gift.order.done.OrderDoneRequestModel;
import com.briveto.msiplan.request.gift.order.OrderDoneRequest;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import retrofit2.Retrofit;

import retrofit_rx.api.BaseApi;
import retrofit_rx.listener.HttpOnNextListener;

import rx.Observable;

/**
 * 确认订单
 */
public class OrderDoneApi extends BaseApi {

    /**
     * Stays null until setRequest runs and is passed to the service unchanged, so setRequest must
     * come before getObservable.
     */
    private OrderDoneRequestModel request;

    public OrderDoneApi(HttpOnNextListener listener, RxAppCompatActivity rxAppCompatActivity) {
        super(listener, rxAppCompatActivity);
        setShowProgress(true);
        setCancel(false);
        setCache(false);
        setMethod("msi/giftMall/order");
        setCookieNetWorkTime(60);
        setCookieNoNetWorkTime(24 * 3600);
    }

    public void setRequest(OrderDoneRequestModel request) {
        this.request = request;
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        OrderDoneRequest orderDoneRequest = retrofit.create(OrderDoneRequest.class);
        return orderDoneRequest.orderDone(request);

    }
}
