/*
 * Queries the default standard address for an area. The constructor fixes the request settings and
 * path, setRequestModel stores the parameters, and getObservable reads the area code and country
 * type from that model to build the call.
 */
package com.briveto.msiplan.address;

import com.briveto.msiplan.model.address.BaseAddressRequestModel;
import com.briveto.msiplan.request.address.BaseAddressRequest;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import retrofit2.Retrofit;

import retrofit_rx.api.BaseApi;
import retrofit_rx.listener.HttpOnNextListener;

import rx.Observable;

/**
 * 查询默认地址
 */
public class DefaultAddressApi extends BaseApi {
    private BaseAddressRequestModel requestModel;

    public DefaultAddressApi(HttpOnNextListener onNextListener, RxAppCompatActivity context) {
        // The offline cookie time 1 * 60 * 60 * 24 equals 86400, which is 1440 times the online
        // value of 60.
        super(onNextListener, context);
        /**是否需要弹框设置**/
        setShowProgress(true);
        /**是否需要自动取消**/
        setCancel(false);
        /**是否需要缓存**/
        setCache(false);
        /**设置请求接口的路径**/
        setMethod("bases/address/queryDefaultStandAddr");
        /**添加有网络时候的缓存时间**/
        setCookieNetWorkTime(60);
        /**添加无网络时候的缓存时间**/
        setCookieNoNetWorkTime(1 * 60 * 60 * 24);
    }

    /**
     * 设置参数
     */
    public void setRequestModel(BaseAddressRequestModel requestModel) {
        this.requestModel = requestModel;
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        BaseAddressRequest httpService = retrofit.create(BaseAddressRequest.class);
        // Only these two fields of the model are sent, and a model that was never set fails here
        // with NullPointerException.
        return httpService.queryBaseAddress(requestModel.getAreaCode(), requestModel.getCountryType());
    }
}
