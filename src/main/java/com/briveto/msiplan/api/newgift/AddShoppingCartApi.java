/*
 * Builds one add-to-cart request. The constructor fixes the request options, timeouts and server
 * method path, and setRequestModel stores the parameters. getObservable then turns those
 * parameters into an Rx Observable through a Retrofit service. Call setRequestModel before the
 * request runs, because getObservable reads the field at that moment.
 */
package com.briveto.msiplan.api.newgift;

import com.briveto.msiplan.model.newgift.addshoppingcart.AddShoppingCartRequestModel;
import com.briveto.msiplan.request.newgift.AddShoppingCartsRequest;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import retrofit2.Retrofit;

import retrofit_rx.api.BaseApi;
import retrofit_rx.listener.HttpOnNextListener;

import rx.Observable;

public class AddShoppingCartApi extends BaseApi {
    /**
     * Holds the parameters for the next call. It stays null until setRequestModel runs.
     */
    private AddShoppingCartRequestModel requestModel;


    public AddShoppingCartApi(HttpOnNextListener onNextListener, RxAppCompatActivity rxAppCompatActivity) {
        super(onNextListener, rxAppCompatActivity);
        // 是否显示网络加载圈
        setShowProgress(true);
        setCancel(false);
        // 是否开启数据缓存操作
        setCache(false);
        // 请求服务器方法路径
        setMethod("MSI/JDShopCar/shoppingCart");
        // 默认超时间设置，单位是秒
        setCookieNetWorkTime(60);
        // 默认缓存超时间设置，单位是秒
        setCookieNoNetWorkTime(24 * 60 * 60);
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        // Retrofit generates the service implementation from the interface. The whole model object
        // is handed on as one argument rather than split into fields.
        AddShoppingCartsRequest service = retrofit.create(AddShoppingCartsRequest.class);
        return service.addShoppingCart(requestModel);
    }

    /**
     * 添加请求参数
     */
    public void setRequestModel(AddShoppingCartRequestModel requestModel) {
        this.requestModel = requestModel;
    }
}
