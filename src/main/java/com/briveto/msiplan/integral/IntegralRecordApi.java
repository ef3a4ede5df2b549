/*
 * Builds the query for integral records on a date for one customer and hands it to Retrofit, with
 * the progress display on and caching off. It is the only call in this set that allows cancelling.
 * setRequestModel must come before getObservable, which reads the date and customer id from the
 * model.
 */
package com.briveto.msiplan.integral;

import com.briveto.msiplan.model.integral.center.IntegralRecordRequestModel;
import com.briveto.msiplan.request.integral.IntegralRecordRequest;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import retrofit2.Retrofit;

import retrofit_rx.api.BaseApi;
import retrofit_rx.listener.HttpOnNextListener;

import rx.Observable;

/**
 * 积分记录查询接口调用
 */
public class IntegralRecordApi extends BaseApi {
    /**
     * 请求对象
     */
    private IntegralRecordRequestModel requestModel;

    public IntegralRecordApi(HttpOnNextListener listener, RxAppCompatActivity rxAppCompatActivity) {
        super(listener, rxAppCompatActivity);
        setShowProgress(true);
        /**可取消*/
        setCancel(true);
        /**不开启缓存*/
        setCache(false);
        /**接口方法*/
        setMethod("msi/integral/integralDate");
        /**网络请求有效时间*/
        setCookieNetWorkTime(60);
        /**断网请求有效时间*/
        setCookieNoNetWorkTime(24 * 60 * 60);
    }

    public void setRequestModel(IntegralRecordRequestModel requestModel) {
        this.requestModel = requestModel;
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        IntegralRecordRequest httpService = retrofit.create(IntegralRecordRequest.class);
        // The date goes first and the customer id second. An unset model throws a
        // NullPointerException on this line.
        return httpService.queryIntegralRecord(requestModel.getDate(), requestModel.getCustomerId());
    }
}
