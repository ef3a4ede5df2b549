/*
 * Updates the address on an order. setRequest stores the address model, and getObservable hands
 * the whole model to the Retrofit UpdateOrderAddressRequest service, returning its Observable for
 * BaseApi to run with the options the constructor fixed.
 */
package com.briveto.msiplan.api.gift.address;

import com.briveto.msiplan.model.gift.address.UpdateOrderAddressRequestModel;
import com.briveto.msiplan.request.gift.address.UpdateOrderAddressRequest;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import retrofit2.Retrofit;

import retrofit_rx.api.BaseApi;
import retrofit_rx.listener.HttpOnNextListener;

import rx.Observable;

/**
 * 修改订单页面的地址接口
 */
public class UpdateOrderAddressApi extends BaseApi {

    private UpdateOrderAddressRequestModel request;

    public UpdateOrderAddressApi(HttpOnNextListener listener, RxAppCompatActivity rxAppCompatActivity) {
        super(listener, rxAppCompatActivity);
        // Progress is shown, the call cannot be cancelled and no cache is used, the same settings
        // as in each of the other Api classes here.
        setShowProgress(true);
        setCancel(false);
        setCache(false);
        setMethod("msi/giftMall/orderAddress");
        setCookieNetWorkTime(60);
        setCookieNoNetWorkTime(24 * 3600);
    }

    public void setRequest(UpdateOrderAddressRequestModel request) {
        this.request = request;
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        UpdateOrderAddressRequest updateOrderAddressRequest = retrofit.create(UpdateOrderAddressRequest.class);
        return updateOrderAddressRequest.updateOrderAddress(request);

    }
}
