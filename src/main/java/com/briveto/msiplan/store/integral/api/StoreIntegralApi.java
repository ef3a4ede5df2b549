/*
 * Wraps the shop points query. The constructor fixes the BaseApi options and the
 * "MSI/queryShopintegral" method, setRequest saves a model, and getObservable sends only its org
 * id to StoreIntegralRequest.queryStoreIntegral.
 */
package com.briveto.msiplan.store.integral.api;

import com.briveto.msiplan.model.store.integral.StoreIntegralRequestModel;
import com.briveto.msiplan.request.store.integral.StoreIntegralRequest;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import retrofit2.Retrofit;

import retrofit_rx.api.BaseApi;
import retrofit_rx.listener.HttpOnNextListener;

import rx.Observable;

/**
 * 查询门店积分
 */

public class StoreIntegralApi extends BaseApi {
    private StoreIntegralRequestModel request;

    public StoreIntegralApi(HttpOnNextListener listener, RxAppCompatActivity rxAppCompatActivity) {
        super(listener, rxAppCompatActivity);
        setShowProgress(true);
        // Passes true here, whereas every other request class in this set passes false to
        // setCancel.
        setCancel(true);
        setCache(false);
        setMethod("MSI/queryShopintegral");
        setCookieNetWorkTime(60);
        // 24 * 60 * 60 evaluates to 86400, paired with the 60 above.
        setCookieNoNetWorkTime(24 * 60 * 60);
    }

    public void setRequest(StoreIntegralRequestModel request) {
        this.request = request;
    }

    /**
     * Reads only getOrgId() from the stored model, so a call before setRequest throws a
     * NullPointerException.
     */
    @Override
    public Observable getObservable(Retrofit retrofit) {
        return retrofit.create(StoreIntegralRequest.class).queryStoreIntegral(request.getOrgId());
    }
}
