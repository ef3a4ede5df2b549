/*
 * Lists the streets for one district code. The constructor fixes the request options and a path,
 * and setRequestModel stores the district code. getObservable reads the code and returns the
 * Retrofit Observable. Set the model first, or the getter call throws NullPointerException.
 */
package com.briveto.msiplan.api.newgift;

import com.briveto.msiplan.model.newgift.updateaddress.street.NewStreetListRequestModel;
import com.briveto.msiplan.request.newgift.NewStreetListRequest;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import retrofit2.Retrofit;

import retrofit_rx.api.BaseApi;
import retrofit_rx.listener.HttpOnNextListener;

import rx.Observable;

public class NewStreetListApi extends BaseApi {
    /**
     * Holds the district code, read when getObservable runs.
     */
    private NewStreetListRequestModel requestModel;


    public NewStreetListApi(HttpOnNextListener onNextListener, RxAppCompatActivity rxAppCompatActivity) {
        super(onNextListener, rxAppCompatActivity);
        // 是否显示网络加载圈
        setShowProgress(true);
        setCancel(false);
        // 是否开启数据缓存操作
        setCache(false);
        // 请求服务器方法路径
        setMethod("MSI/JDOrder/queryDistrict");
        // 默认超时间设置，单位是秒
        setCookieNetWorkTime(60);
        // 默认缓存超时间设置，单位是秒
        setCookieNoNetWorkTime(24 * 60 * 60);
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        NewStreetListRequest service = retrofit.create(NewStreetListRequest.class);
        // Only the district code is passed. Other model contents, if any, are not sent.
        return service.queryStreet(requestModel.getDistrictCode());
    }

    /**
     * 添加请求参数
     */
    public void setRequestModel(NewStreetListRequestModel requestModel) {
        this.requestModel = requestModel;
    }
}
