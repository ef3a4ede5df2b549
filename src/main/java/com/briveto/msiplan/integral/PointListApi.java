/*
 * Builds the paged, filtered query for integral gift details and hands it to Retrofit, with the
 * progress display on, cancelling off and caching off. The caller fills the model and passes it to
 * setRequestModel. getObservable then unpacks six of the model's values into one queryPointList
 * call.
 */
package com.briveto.msiplan.integral;

import com.briveto.msiplan.model.integral.point.PointListRequestModel;
import com.briveto.msiplan.request.integral.PointListRequest;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import retrofit2.Retrofit;

import retrofit_rx.api.BaseApi;
import retrofit_rx.listener.HttpOnNextListener;

import rx.Observable;

/**
 * 获取积分赠送明细接口调用
 */
public class PointListApi extends BaseApi {
    /**
     * 请求对象
     */
    private PointListRequestModel requestModel;

    public PointListApi(HttpOnNextListener listener, RxAppCompatActivity rxAppCompatActivity) {
        super(listener, rxAppCompatActivity);
        setShowProgress(true);
        /**不可取消*/
        setCancel(false);
        /**不开启缓存*/
        setCache(false);
        /**接口方法*/
        setMethod("msi/scan/querySNPointList");
        /**网络请求有效时间*/
        setCookieNetWorkTime(60);
        /**断网请求有效时间*/
        setCookieNoNetWorkTime(24 * 60 * 60);
    }

    /**
     * Must run before getObservable, which reads six getters from this model without a null check.
     */
    public void setRequestModel(PointListRequestModel requestModel) {
        this.requestModel = requestModel;
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        PointListRequest httpService = retrofit.create(PointListRequest.class);
        // The argument order is row number, page number, model name, chip, start time, end time.
        // Any change to the PointListRequest parameters must keep this order in line.
        return httpService.queryPointList(requestModel.getRowNumber(), requestModel.getPageNumber(), requestModel.getModelName(), requestModel.getChip(), requestModel.getStartTime(), requestModel.getEndTime());
    }
}
