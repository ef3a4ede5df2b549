/*
 * Queries an id number report for a phone number. The constructor sets progress, cache, path and
 * timeout options, and setRequestModel stores the query values. getObservable reads those values
 * and issues the Retrofit call. setRequestModel must run before getObservable, since both
 * arguments are taken from the model there.
 */
package com.briveto.msiplan.idnumber;

import com.briveto.msiplan.model.mine.idnumber.IdNumberRequestModel;
import com.briveto.msiplan.request.mine.idnumber.IdNumberRequest;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import retrofit2.Retrofit;

import retrofit_rx.api.BaseApi;
import retrofit_rx.listener.HttpOnNextListener;

import rx.Observable;

public class IdNumberReportApi extends BaseApi {
    /**
     * Null until set. Its phone and isApp values are read at call time.
     */
    private IdNumberRequestModel requestModel;


    public IdNumberReportApi(HttpOnNextListener onNextListener, RxAppCompatActivity rxAppCompatActivity) {
        super(onNextListener, rxAppCompatActivity);
        // 是否显示网络加载圈
        setShowProgress(true);
        setCancel(false);
        // 是否开启数据缓存操作
        setCache(false);
        // 请求服务器方法路径
        setMethod("msi/scan/queryIdNumberReport");
        // 默认超时间设置，单位是秒
        setCookieNetWorkTime(60);
        // 默认缓存超时间设置，单位是秒
        setCookieNoNetWorkTime(24 * 60 * 60);
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        IdNumberRequest service = retrofit.create(IdNumberRequest.class);
        // phone goes first and isApp second, passed by position to the service method.
        return service.queryIdNumberReport(requestModel.getPhone(),requestModel.getIsApp());
    }

    /**
     * 添加请求参数
     */
    public void setRequestModel(IdNumberRequestModel requestModel) {
        this.requestModel = requestModel;
    }
}
