/*
 * Fetches the detail of one activity. The constructor fixes the dialog, cancel, cache and
 * cookie-time settings and the path, setRequestModel stores the parameters, and getObservable uses
 * a supplied Retrofit instance to build the call, sending only the model's fkId.
 */
package com.briveto.msiplan.activity;

import com.briveto.msiplan.model.activity.info.ActivityInfoRequestModel;
import com.briveto.msiplan.request.activity.ActivityInfoRequest;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import retrofit2.Retrofit;

import retrofit_rx.api.BaseApi;
import retrofit_rx.listener.HttpOnNextListener;

import rx.Observable;

/**
 * 活动详情
 */
public class ActivityInfoApi extends BaseApi {
    private ActivityInfoRequestModel requestModel;

    public ActivityInfoApi(HttpOnNextListener onNextListener, RxAppCompatActivity context) {
        // Cookie time is 60 with a network and 1 * 60 * 60 * 24 = 86400 without one.
        super(onNextListener, context);
        /**是否需要弹框设置**/
        setShowProgress(true);
        /**是否需要自动取消**/
        setCancel(false);
        /**是否需要缓存**/
        setCache(false);
        /**设置请求接口的路径**/
        setMethod("MSI/homePage/activityDetail");
        /**添加有网络时候的缓存时间**/
        setCookieNetWorkTime(60);
        /**添加无网络时候的缓存时间**/
        setCookieNoNetWorkTime(1 * 60 * 60 * 24);
    }

    /**
     * 设置参数
     */
    public void setRequestModel(ActivityInfoRequestModel requestModel) {
        this.requestModel = requestModel;
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        ActivityInfoRequest httpService = retrofit.create(ActivityInfoRequest.class);
        // Throws NullPointerException if setRequestModel was never called, since the field is set
        // nowhere else.
        return httpService.queryActivityInfo(requestModel.getFkId());
    }
}
