/*
 * Builds the paged request for the complaint list and hands it to Retrofit, with the progress
 * display on, cancelling off and caching off. The caller fills the model through setRequestModel
 * first. getObservable then passes the model's paging values to the list call.
 */
package com.briveto.msiplan.complaint;

import com.briveto.msiplan.model.mine.complaint.list.ComplaintListRequestModel;
import com.briveto.msiplan.request.mine.complaint.ComplaintListRequest;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import retrofit2.Retrofit;

import retrofit_rx.api.BaseApi;
import retrofit_rx.listener.HttpOnNextListener;

import rx.Observable;

/**
 * 反馈列表接口调用
 */
public class ComplaintListApi extends BaseApi {
    /**
     * 请求对象
     */
    private ComplaintListRequestModel requestModel;

    public ComplaintListApi(HttpOnNextListener listener, RxAppCompatActivity rxAppCompatActivity) {
        super(listener, rxAppCompatActivity);
        setShowProgress(true);
        /**不可取消*/
        setCancel(false);
        /**不开启缓存*/
        setCache(false);
        /**接口方法*/
        setMethod("msi/scan/complaints");
        /**网络请求有效时间*/
        setCookieNetWorkTime(60);
        /**断网请求有效时间*/
        setCookieNoNetWorkTime(24 * 60 * 60);
    }

    /**
     * Must run before getObservable, which dereferences this model without a null check.
     */
    public void setRequestModel(ComplaintListRequestModel requestModel) {
        this.requestModel = requestModel;
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        ComplaintListRequest httpService = retrofit.create(ComplaintListRequest.class);
        // Unlike the details call, only the row number and page number are sent here, in that
        // order, with no date.
        return httpService.getComplaintList(requestModel.getRowNumber(), requestModel.getPageNumber());
    }
}
