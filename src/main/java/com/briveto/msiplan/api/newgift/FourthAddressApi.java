/*
 * Queries fourth-level address data for one id. Unlike most sibling request classes, it passes
 * false to setShowProgress, so per the existing comment no loading indicator is shown.
 * setRequestModel must supply the id before getObservable builds the Retrofit call.
 */
package com.briveto.msiplan.api.newgift;

import com.briveto.msiplan.model.newgift.updateaddress.fourth.FourthRequestModel;
import com.briveto.msiplan.request.newgift.HaveFourthRequest;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import retrofit2.Retrofit;

import retrofit_rx.api.BaseApi;
import retrofit_rx.listener.HttpOnNextListener;

import rx.Observable;

public class FourthAddressApi extends BaseApi {
    /**
     * Null until setRequestModel is called.
     */
    private FourthRequestModel requestModel;


    public FourthAddressApi(HttpOnNextListener onNextListener, RxAppCompatActivity rxAppCompatActivity) {
        super(onNextListener, rxAppCompatActivity);
        // 是否显示网络加载圈
        setShowProgress(false);
        setCancel(false);
        // 是否开启数据缓存操作
        setCache(false);
        // 请求服务器方法路径
        setMethod("MSI/JDOrder/queryFourth");
        // 默认超时间设置，单位是秒
        setCookieNetWorkTime(60);
        // 默认缓存超时间设置，单位是秒
        setCookieNoNetWorkTime(24 * 60 * 60);
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        HaveFourthRequest service = retrofit.create(HaveFourthRequest.class);
        // Only the model's id is sent. A null requestModel throws NullPointerException at this
        // getter.
        return service.queryFourth(requestModel.getId());
    }

    /**
     * 添加请求参数
     */
    public void setRequestModel(FourthRequestModel requestModel) {
        this.requestModel = requestModel;
    }
}
