/*
 * Sends a cart deletion request. The constructor fixes the request options and method path,
 * setRequestModel stores which goods to remove, and getObservable builds the Retrofit Observable
 * from that model. setRequestModel must run first, or the getter calls in getObservable throw
 * NullPointerException.
 */
package com.briveto.msiplan.api.newgift;

import com.briveto.msiplan.model.newgift.deleteshoppingcart.DeleteShoppingCartRequestModel;
import com.briveto.msiplan.request.newgift.DeleteShoppingCartsRequest;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import retrofit2.Retrofit;

import retrofit_rx.api.BaseApi;
import retrofit_rx.listener.HttpOnNextListener;

import rx.Observable;

public class DeleteShoppingCartApi extends BaseApi {
    /**
     * Carries goodsId and isShopFlag for the next delete call.
     */
    private DeleteShoppingCartRequestModel requestModel;


    public DeleteShoppingCartApi(HttpOnNextListener onNextListener, RxAppCompatActivity rxAppCompatActivity) {
        super(onNextListener, rxAppCompatActivity);
        // 是否显示网络加载圈
        setShowProgress(true);
        setCancel(false);
        // 是否开启数据缓存操作
        setCache(false);
        // 请求服务器方法路径
        setMethod("MSI/JDShopCar/deleteShoppingCart");
        // 默认超时间设置，单位是秒
        setCookieNetWorkTime(60);
        // 默认缓存超时间设置，单位是秒
        setCookieNoNetWorkTime(24 * 60 * 60);
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        DeleteShoppingCartsRequest service = retrofit.create(DeleteShoppingCartsRequest.class);
        // Two values are passed positionally, goodsId first and then isShopFlag.
        return service.deleteShoppingCart(requestModel.getGoodsId(),requestModel.getIsShopFlag());
    }

    /**
     * 添加请求参数
     */
    public void setRequestModel(DeleteShoppingCartRequestModel requestModel) {
        this.requestModel = requestModel;
    }
}
