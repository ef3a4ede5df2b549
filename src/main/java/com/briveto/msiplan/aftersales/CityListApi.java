/*
 * Fetches the cities of one province. The constructor fixes the request settings and path,
 * setRequestModel stores a ProvinceModel, and getObservable sends only its province value through
 * CityListRequest.
 */
package com.briveto.msiplan.aftersales;

import com.briveto.msiplan.model.aftersales.ProvinceModel;
import com.briveto.msiplan.request.aftersales.CityListRequest;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import retrofit2.Retrofit;

import retrofit_rx.api.BaseApi;
import retrofit_rx.listener.HttpOnNextListener;

import rx.Observable;

/**
 * 获取城市列表
 */
public class CityListApi extends BaseApi {
    private ProvinceModel requestModel;

    public CityListApi(HttpOnNextListener onNextListener, RxAppCompatActivity context) {
        super(onNextListener, context);
        /**是否需要弹框设置**/
        setShowProgress(true);
        /**是否需要自动取消**/
        setCancel(false);
        /**是否需要缓存**/
        setCache(false);
        /**设置请求接口的路径**/
        setMethod("msi/cityList");
        /**添加有网络时候的缓存时间**/
        setCookieNetWorkTime(60);
        /**添加无网络时候的缓存时间**/
        setCookieNoNetWorkTime(1 * 60 * 60 * 24);
    }

    /**
     * 设置参数
     */
    public void setRequestModel(ProvinceModel requestModel) {
        this.requestModel = requestModel;
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        // retrofit.create builds the CityListRequest implementation from the Retrofit instance
        // passed in.
        CityListRequest httpService = retrofit.create(CityListRequest.class);
        // Calling this before setRequestModel throws NullPointerException on requestModel.
        return httpService.queryCityList(requestModel.getProvince());
    }
}
