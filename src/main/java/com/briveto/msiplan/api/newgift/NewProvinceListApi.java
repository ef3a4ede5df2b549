/*
 * Lists provinces. The constructor sets the request options and method path, and getObservable
 * builds the Retrofit call. The service method takes no arguments, so the request does not read
 * the stored model. The cache timeout works out to 24 * 60 * 60 = 86400 seconds.
 */
package com.briveto.msiplan.api.newgift;

import com.briveto.msiplan.model.newgift.updateaddress.province.NewProvinceListRequestModel;
import com.briveto.msiplan.request.newgift.NewProvinceListRequest;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import retrofit2.Retrofit;

import retrofit_rx.api.BaseApi;
import retrofit_rx.listener.HttpOnNextListener;

import rx.Observable;

public class NewProvinceListApi extends BaseApi {
    /**
     * Stored by setRequestModel. getObservable does not read it.
     */
    private NewProvinceListRequestModel requestModel;


    public NewProvinceListApi(HttpOnNextListener onNextListener, RxAppCompatActivity rxAppCompatActivity) {
        super(onNextListener, rxAppCompatActivity);
        // 是否显示网络加载圈
        setShowProgress(true);
        setCancel(false);
        // 是否开启数据缓存操作
        setCache(false);
        // 请求服务器方法路径
        setMethod("MSI/JDOrder/queryProvince");
        // 默认超时间设置，单位是秒
        setCookieNetWorkTime(60);
        // 默认缓存超时间设置，单位是秒
        setCookieNoNetWorkTime(24 * 60 * 60);
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        NewProvinceListRequest service = retrofit.create(NewProvinceListRequest.class);
        // No parameters are sent, so this call has no precondition on setRequestModel.
        return service.queryProvince();
    }

    /**
     * 添加请求参数
     */
    public void setRequestModel(NewProvinceListRequestModel requestModel) {
        this.requestModel = requestModel;
    }
}
