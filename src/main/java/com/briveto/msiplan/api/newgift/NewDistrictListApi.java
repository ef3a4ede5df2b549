/*
 * Lists the districts for one city code. The constructor configures the request, and
 * setRequestModel stores the city code. getObservable reads the code and issues the Retrofit
 * query. The cache timeout is 24 * 60 * 60, which equals 86400 seconds. Set the model before the
 * request runs.
 */
package com.briveto.msiplan.api.newgift;

import com.briveto.msiplan.model.newgift.updateaddress.district.NewDistrictListRequestModel;
import com.briveto.msiplan.request.newgift.NewDistrictListRequest;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import retrofit2.Retrofit;

import retrofit_rx.api.BaseApi;
import retrofit_rx.listener.HttpOnNextListener;

import rx.Observable;

public class NewDistrictListApi extends BaseApi {
    /**
     * Holds the city code, read fresh on each getObservable call.
     */
    private NewDistrictListRequestModel requestModel;


    public NewDistrictListApi(HttpOnNextListener onNextListener, RxAppCompatActivity rxAppCompatActivity) {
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
        NewDistrictListRequest service = retrofit.create(NewDistrictListRequest.class);
        // Only the city code is sent. The request depends on no other model field.
        return service.queryDistrict(requestModel.getCityCode());
    }

    /**
     * 添加请求参数
     */
    public void setRequestModel(NewDistrictListRequestModel requestModel) {
        this.requestModel = requestModel;
    }
}
