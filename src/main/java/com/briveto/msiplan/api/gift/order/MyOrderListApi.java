/*
 * Loads one page of the user's gift orders. The constructor sets the BaseApi options and method
 * path, setRequest stores the paging model, and getObservable passes its page and row numbers to
 * the Retrofit MyOrderListRequest service.
 */
package com.briveto.msiplan.api.gift.order;

import com.briveto.msiplan.model.gift.order.list.MyOrdersListRequestModel;
import com.briveto.msiplan.request.gift.order.MyOrderListRequest;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import retrofit2.Retrofit;

import retrofit_rx.api.BaseApi;
import retrofit_rx.listener.HttpOnNextListener;

import rx.Observable;

/**
 * 我的订单列表接口
 */
public class MyOrderListApi extends BaseApi {

    private MyOrdersListRequestModel request;

    public MyOrderListApi(HttpOnNextListener listener, RxAppCompatActivity rxAppCompatActivity) {
        super(listener, rxAppCompatActivity);
        setShowProgress(true);
        setCancel(false);
        setCache(false);
        setMethod("msi/giftMall/orders");
        setCookieNetWorkTime(60);
        setCookieNoNetWorkTime(24 * 3600);
    }

    public void setRequest(MyOrdersListRequestModel request) {
        this.request = request;
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        MyOrderListRequest myOrderListRequest = retrofit.create(MyOrderListRequest.class);
        // Page number comes first and row number second here, the reverse of FeedbackListApi, so
        // this order must track MyOrderListRequest's parameters.
        return myOrderListRequest.getOrderList(request.getPageNumber(), request.getRowNumber());

    }
}
