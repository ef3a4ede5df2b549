/*
 * Loads a filtered, paged gift list. The constructor sets the BaseApi options, setRequest stores
 * the query model, and getObservable copies six of its fields into one call on the Retrofit
 * GiftListRequest service.
 */
package com.briveto.msiplan.api.gift;

import com.briveto.msiplan.model.gift.list.GiftListRequestModel;
import com.briveto.msiplan.request.gift.GiftListRequest;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import retrofit2.Retrofit;

import retrofit_rx.api.BaseApi;
import retrofit_rx.listener.HttpOnNextListener;

import rx.Observable;

/**
 * 礼品列表接口
 */
public class GiftListApi extends BaseApi {

    private GiftListRequestModel request;

    public GiftListApi(HttpOnNextListener listener, RxAppCompatActivity rxAppCompatActivity) {
        super(listener, rxAppCompatActivity);
        setShowProgress(true);
        setCancel(false);
        setCache(false);
        setMethod("msi/giftMall/gifts");
        setCookieNetWorkTime(60);
        setCookieNoNetWorkTime(24 * 3600);
    }

    public void setRequest(GiftListRequestModel request) {
        this.request = request;
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        GiftListRequest giftListRequest = retrofit.create(GiftListRequest.class);
        // The six values go in by position: row number, page number, commodity type id, sort type,
        // price range and gift type. Adding or reordering a filter means changing both this call
        // and the service interface.
        return giftListRequest.getGiftList(
                request.getRowNumber(),
                request.getPageNumber(),
                request.getCommodityTypeId(),
                request.getSortType(),
                request.getPriceRange(),
                request.getGiftType());

    }
}
