/*
 * Builds the request for the shopping cart list of one gift type and hands it to Retrofit, with
 * the progress display on, cancelling off and caching off. setRequestModel must come first,
 * because getObservable takes the gift type from that model. The method string set here is the
 * same one that ShoppingCartUpdateApi uses.
 */
package com.briveto.msiplan.gift.shoppingcart;

import com.briveto.msiplan.model.gift.shoppingcart.list.ShoppingCartListRequestModel;
import com.briveto.msiplan.request.gift.shoppingcart.ShoppingCartListRequest;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import retrofit2.Retrofit;

import retrofit_rx.api.BaseApi;
import retrofit_rx.listener.HttpOnNextListener;

import rx.Observable;

/**
 * 购物车列表接口调用
 */
public class ShoppingCartListApi extends BaseApi {
    /**
     * 请求对象
     */
    private ShoppingCartListRequestModel requestModel;

    public ShoppingCartListApi(HttpOnNextListener listener, RxAppCompatActivity rxAppCompatActivity) {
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
     * An unset model makes getObservable throw a NullPointerException when it reads the gift type.
     */
    public void setRequestModel(ShoppingCartListRequestModel requestModel) {
        this.requestModel = requestModel;
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        ShoppingCartListRequest httpService = retrofit.create(ShoppingCartListRequest.class);
        // The only value taken from the model is the gift type, which is passed as the single
        // argument to getShoppingCartList.
        return httpService.getShoppingCartList(requestModel.getGiftType());
    }
}
