/*
 * Sends a changed address to the server. The constructor fixes the request settings and path,
 * setRequestModel stores the address model, and getObservable passes that model whole to
 * UpdateAddressRequest.updateAddress.
 */
package com.briveto.msiplan.address;

import com.briveto.msiplan.model.address.UpdateAddressRequestModel;
import com.briveto.msiplan.request.address.UpdateAddressRequest;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import retrofit2.Retrofit;

import retrofit_rx.api.BaseApi;
import retrofit_rx.listener.HttpOnNextListener;

import rx.Observable;

/**
 * 修改地址
 */
public class UpdateAddressApi extends BaseApi {
    /**
     * Holds the payload by reference, and nothing in this class reads or checks its fields.
     */
    private UpdateAddressRequestModel requestModel;

    public UpdateAddressApi(HttpOnNextListener onNextListener, RxAppCompatActivity context) {
        super(onNextListener, context);
        /**是否需要弹框设置**/
        setShowProgress(true);
        /**是否需要自动取消**/
        setCancel(false);
        /**是否需要缓存**/
        setCache(false);
        /**设置请求接口的路径**/
        setMethod("msi/integral/address");
        /**添加有网络时候的缓存时间**/
        setCookieNetWorkTime(60);
        /**添加无网络时候的缓存时间**/
        setCookieNoNetWorkTime(1 * 60 * 60 * 24);
    }

    /**
     * 设置参数
     */
    public void setRequestModel(UpdateAddressRequestModel requestModel) {
        this.requestModel = requestModel;
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        UpdateAddressRequest httpService = retrofit.create(UpdateAddressRequest.class);
        // The model goes out exactly as it was set, so setRequestModel has to come before this
        // method.
        return httpService.updateAddress(requestModel);
    }
}
