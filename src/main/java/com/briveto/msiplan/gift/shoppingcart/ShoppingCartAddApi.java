/*
 * Builds the request that adds an item to the gift-mall shopping cart and hands it to Retrofit,
 * with the progress display on, cancelling off and caching off. The model stored by
 * setRequestModel is handed whole to the Retrofit call rather than split into fields, so whatever
 * it holds at the moment getObservable runs is what gets sent.
 */
package com.briveto.msiplan.gift.shoppingcart;

import com.briveto.msiplan.model.gift.shoppingcart.add.ShoppingCartAddRequestModel;
import com.briveto.msiplan.request.gift.shoppingcart.ShoppingCartAddRequest;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import retrofit2.Retrofit;

import retrofit_rx.api.BaseApi;
import retrofit_rx.listener.HttpOnNextListener;

import rx.Observable;

/**
 * 加入购物车接口调用
 */
public class ShoppingCartAddApi extends BaseApi {
    /**
     * 请求对象
     */
    private ShoppingCartAddRequestModel requestModel;

    public ShoppingCartAddApi(HttpOnNextListener listener, RxAppCompatActivity rxAppCompatActivity) {
        super(listener, rxAppCompatActivity);
        setShowProgress(true);
        /**不可取消*/
        setCancel(false);
        /**不开启缓存*/
        setCache(false);
        /**接口方法*/
        setMethod("msi/giftMall/shoppingCart");
        /**网络请求有效时间*/
        setCookieNetWorkTime(60);
        /**断网请求有效时间*/
        setCookieNoNetWorkTime(24 * 60 * 60);
    }

    /**
     * Set this before getObservable. The stored reference is used as it is, so changes made to the
     * model after this call still reach the request.
     */
    public void setRequestModel(ShoppingCartAddRequestModel requestModel) {
        this.requestModel = requestModel;
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        ShoppingCartAddRequest httpService = retrofit.create(ShoppingCartAddRequest.class);
        // The whole model is the only argument, and none of its fields are read or checked here.
        return httpService.addShoppingCart(requestModel);
    }
}
