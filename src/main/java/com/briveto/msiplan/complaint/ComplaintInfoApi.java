/*
 * Builds the request for one complaint's details and hands it to Retrofit, with the progress
 * display on, cancelling off and caching off. The caller must call setRequestModel before
 * getObservable runs, because getObservable reads the row number, page number and date from that
 * model.
 */
package com.briveto.msiplan.complaint;

import com.briveto.msiplan.model.mine.complaint.info.ComplaintInfoRequestModel;
import com.briveto.msiplan.request.mine.complaint.ComplaintInfoRequest;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import retrofit2.Retrofit;

import retrofit_rx.api.BaseApi;
import retrofit_rx.listener.HttpOnNextListener;

import rx.Observable;

/**
 * 反馈详情接口调用
 */
public class ComplaintInfoApi extends BaseApi {
    /**
     * 请求对象
     */
    private ComplaintInfoRequestModel requestModel;

    public ComplaintInfoApi(HttpOnNextListener listener, RxAppCompatActivity rxAppCompatActivity) {
        super(listener, rxAppCompatActivity);
        setShowProgress(true);
        /**不可取消*/
        setCancel(false);
        /**不开启缓存*/
        setCache(false);
        /**接口方法*/
        setMethod("msi/scan/complaintDetails");
        /**网络请求有效时间*/
        setCookieNetWorkTime(60);
        /**断网请求有效时间*/
        setCookieNoNetWorkTime(24 * 60 * 60);
    }

    public void setRequestModel(ComplaintInfoRequestModel requestModel) {
        this.requestModel = requestModel;
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        ComplaintInfoRequest httpService = retrofit.create(ComplaintInfoRequest.class);
        // The three values go to getComplaintInfo in this order: row number, page number, date. An
        // unset model makes this line throw a NullPointerException.
        return httpService.getComplaintInfo(requestModel.getRowNumber(), requestModel.getPageNumber(), requestModel.getDate());
    }
}
