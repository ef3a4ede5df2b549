/*
 * Builds the gift type query and hands it to Retrofit, with the progress display on, cancelling
 * off and caching off. The caller sets a model holding the gift type through setRequestModel.
 * getObservable later passes that one value to getGiftType.
 */
package com.briveto.msiplan.gift.type;

import com.briveto.msiplan.model.gift.type.GiftTypeRequestModel;
import com.briveto.msiplan.request.gift.type.GiftTypeRequest;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import retrofit2.Retrofit;

import retrofit_rx.api.BaseApi;
import retrofit_rx.listener.HttpOnNextListener;

import rx.Observable;

/**
 * 礼品类型接口调用
 */
public class GiftTypeApi extends BaseApi {
    /**
     * 请求对象
     */
    private GiftTypeRequestModel requestModel;

    public GiftTypeApi(HttpOnNextListener listener, RxAppCompatActivity rxAppCompatActivity) {
        super(listener, rxAppCompatActivity);
        setShowProgress(true);
        /**不可取消*/
        setCancel(false);
        /**不开启缓存*/
        setCache(false);
        /**接口方法*/
        setMethod("msi/giftMall/giftTypes");
        /**网络请求有效时间*/
        setCookieNetWorkTime(60);
        /**断网请求有效时间*/
        setCookieNoNetWorkTime(24 * 60 * 60);
    }

    /**
     * Needed before getObservable, which reads getGiftType from this model without checking it for
     * null.
     */
    public void setRequestModel(GiftTypeRequestModel requestModel) {
        this.requestModel = requestModel;
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        GiftTypeRequest httpService = retrofit.create(GiftTypeRequest.class);
        // Only the model's gift type is sent, as the single argument.
        return httpService.getGiftType(requestModel.getGiftType());
    }
}
