/*
 * Fetches the list of provinces. The constructor fixes the request settings and path, and
 * getObservable builds the call through ProvinceListRequest.queryProvinceList. That method takes
 * no arguments, so nothing from this class's fields goes into the request.
 */
package com.briveto.msiplan.aftersales;

import com.briveto.msiplan.request.aftersales.ProvinceListRequest;
import com.briveto.selfservice.model.Marker;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import retrofit2.Retrofit;

import retrofit_rx.api.BaseApi;
import retrofit_rx.listener.HttpOnNextListener;

import rx.Observable;

/**
 * 查询省份列表
 */
public class ProvinceListApi extends BaseApi {
    private Marker provinceModel;

    public ProvinceListApi(HttpOnNextListener onNextListener, RxAppCompatActivity context) {
        // The offline cookie time 1 * 60 * 60 * 24 evaluates to 86400, against 60 when a network
        // is present.
        super(onNextListener, context);
        /**是否需要弹框设置**/
        setShowProgress(true);
        /**是否需要自动取消**/
        setCancel(false);
        /**是否需要缓存**/
        setCache(false);
        /**设置请求接口的路径**/
        setMethod("msi/provinceList");
        /**添加有网络时候的缓存时间**/
        setCookieNetWorkTime(60);
        /**添加无网络时候的缓存时间**/
        setCookieNoNetWorkTime(1 * 60 * 60 * 24);
    }

    public void setProvinceModel(Marker provinceModel) {
        this.provinceModel = provinceModel;
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        ProvinceListRequest httpService = retrofit.create(ProvinceListRequest.class);
        return httpService.queryProvinceList();
    }
}
