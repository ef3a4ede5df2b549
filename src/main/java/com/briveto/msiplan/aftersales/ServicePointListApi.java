/*
 * Loads one page of service points for a province and city. The constructor fixes the request
 * settings and path, setRequestModel stores the filter and paging values, and getObservable reads
 * four of them to build the call.
 */
package com.briveto.msiplan.aftersales;

import com.briveto.msiplan.model.aftersales.ServicePointRequestModel;
import com.briveto.msiplan.request.aftersales.ServicePointListRequest;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import retrofit2.Retrofit;

import retrofit_rx.api.BaseApi;
import retrofit_rx.listener.HttpOnNextListener;

import rx.Observable;

/**
 * 查询服务点列表
 */
public class ServicePointListApi extends BaseApi {
    private ServicePointRequestModel requestModel;

    public ServicePointListApi(HttpOnNextListener onNextListener, RxAppCompatActivity context) {
        super(onNextListener, context);
        /**是否需要弹框设置**/
        setShowProgress(true);
        /**是否需要自动取消**/
        setCancel(false);
        /**是否需要缓存**/
        setCache(false);
        /**设置请求接口的路径**/
        setMethod("msi/serviceList");
        /**添加有网络时候的缓存时间**/
        setCookieNetWorkTime(60);
        /**添加无网络时候的缓存时间**/
        setCookieNoNetWorkTime(1 * 60 * 60 * 24);
    }

    /**
     * 设置参数
     */
    public void setRequestModel(ServicePointRequestModel requestModel) {
        this.requestModel = requestModel;
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        ServicePointListRequest httpService = retrofit.create(ServicePointListRequest.class);
        // Arguments go as province, city, row number, then page number, and must follow
        // queryServicePointList's parameter order. A model not set first throws
        // NullPointerException here.
        return httpService.queryServicePointList(requestModel.getProvince(),requestModel.getCity(),
                requestModel.getRowNumber(),requestModel.getPageNumber());
    }
}
