/*
 * Requests the detail of one gift. setRequest stores the model, and getObservable creates the
 * Retrofit GiftInfoRequest service and asks it for the gift named by the model's platform
 * commodity id, under the options the constructor set.
 */
package com.briveto.msiplan.api.gift;

import com.briveto.msiplan.model.gift.info.GiftInfoRequestModel;
import com.briveto.msiplan.request.gift.GiftInfoRequest;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import retrofit2.Retrofit;

import retrofit_rx.api.BaseApi;
import retrofit_rx.listener.HttpOnNextListener;

import rx.Observable;

/**
 * 礼品明细接口
 */
public class GiftInfoApi extends BaseApi {

    /**
     * Must be set through setRequest before BaseApi calls getObservable, or the getter call there
     * throws NullPointerException.
     */
    private GiftInfoRequestModel request;

    public GiftInfoApi(HttpOnNextListener listener, RxAppCompatActivity rxAppCompatActivity) {
        super(listener, rxAppCompatActivity);
        setShowProgress(true);
        setCancel(false);
        setCache(false);
        setMethod("msi/giftMall/giftInfo");
        setCookieNetWorkTime(60);
        setCookieNoNetWorkTime(24 * 3600);
    }

    public void setRequest(GiftInfoRequestModel request) {
        this.request = request;
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        GiftInfoRequest giftInfoRequest = retrofit.create(GiftInfoRequest.class);
        return giftInfoRequest.getGiftInfo(request.getPlatformCommodityId());

    }
}
