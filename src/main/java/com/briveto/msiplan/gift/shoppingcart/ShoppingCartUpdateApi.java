/*
 * Builds the request that updates the gift-mall shopping cart and hands it to Retrofit, with the
 * progress display on, cancelling off and caching off. The model given to setRequestModel is
 * passed whole to updateShoppingCart when getObservable runs. Its method string matches the one
 * set by ShoppingCartListApi.
 */
package com.briveto.msiplan.gift.shoppingcart;

import com.briveto.msiplan.model.gift.shoppingcart.update.ShoppingCartUpdateRequestModel;
import com.briveto.msiplan.request.gift.shoppingcart.ShoppingCartUpdateRequest;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import retrofit2.Retrofit;

import retrofit_rx.api.BaseApi;
import retrofit_rx.listener.HttpOnNextListener;

import rx.Observable;

/**
 * 更新购物车接口调用
 */
public class ShoppingCartUpdateApi extends BaseApi {
    /**
     * 请求对象
     */
    private ShoppingCartUpdateRequestModel requestModel;

    public ShoppingCartUpdateApi(HttpOnNextListener listener, RxAppCompatActivity rxAppCompatActivity) {
        super(listener, rxAppCompatActivity);
        setShowProgress(true);
        /**不可取消*/
        setCancel(false);
        /**不开启缓存*/
        setCache(false);
        /**接口方法*/
        setMethod("msi/giftMall/shoppingCarts");
        /**网络请求有效时间*/
        setCookieNetWorkTime(60);
        /**断网请求有效时间*/
        setCookieNoNetWorkTime(24 * 60 * 60);
    }

    /**
     * The reference is stored as it is, so any edits made to the model before getObservable runs
     * are included in the update.
     */
    public void setRequestModel(ShoppingCartUpdateRequestModel requestModel) {
        this.requestModel = requestModel;
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        ShoppingCartUpdateRequest httpService = retrofit.create(ShoppingCartUpdateRequest.class);
        // None of the model's fields are read here. Retrofit receives the object itself as the
        // only argument.
        return httpService.updateShoppingCart(requestModel);
    }
}
