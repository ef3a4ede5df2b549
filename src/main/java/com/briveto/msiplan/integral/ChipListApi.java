/*
 * Builds the query for the chip list and hands it to Retrofit, with cancelling off and caching
 * off. It is the only call in this set that turns the progress display off. getObservable calls
 * queryChipList with no arguments, so the request it returns does not depend on any value stored
 * in this object.
 */
package com.briveto.msiplan.integral;

import com.briveto.msiplan.request.integral.ChipListRequest;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import retrofit2.Retrofit;

import retrofit_rx.api.BaseApi;
import retrofit_rx.listener.HttpOnNextListener;

import rx.Observable;

import com.briveto.selfservice.model.Marker;

/**
 * 芯片列表查询接口调用
 */
public class ChipListApi extends BaseApi {
    /**
     * 请求对象
     */
    private Marker requestModel;

    public ChipListApi(HttpOnNextListener listener, RxAppCompatActivity rxAppCompatActivity) {
        super(listener, rxAppCompatActivity);
        // This call passes false where the neighbouring calls pass true.
        setShowProgress(false);
        /**不可取消*/
        setCancel(false);
        /**不开启缓存*/
        setCache(false);
        /**接口方法*/
        setMethod("msi/scan/querySNChipList");
        /**网络请求有效时间*/
        setCookieNetWorkTime(60);
        /**断网请求有效时间*/
        setCookieNoNetWorkTime(24 * 60 * 60);
    }

    public void setRequestModel(Marker requestModel) {
        this.requestModel = requestModel;
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        ChipListRequest httpService = retrofit.create(ChipListRequest.class);
        // queryChipList takes no arguments, so nothing from this object goes into the request.
        return httpService.queryChipList();
    }
}
