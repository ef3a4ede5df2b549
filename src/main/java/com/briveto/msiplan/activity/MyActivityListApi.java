/*
 * Loads one page of the activities the user has joined. The constructor fixes the request settings
 * and path, setRequestModel stores the paging model, and getObservable turns that model into the
 * call using the Retrofit instance it is given.
 */
package com.briveto.msiplan.activity;

import com.briveto.msiplan.model.mine.activity.MyActivityListRequestModel;
import com.briveto.msiplan.request.activity.MyActivityListRequest;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import retrofit2.Retrofit;

import retrofit_rx.api.BaseApi;
import retrofit_rx.listener.HttpOnNextListener;

import rx.Observable;

/**
 * 参与的活动列表
 */
public class MyActivityListApi extends BaseApi {
    private MyActivityListRequestModel requestModel;

    public MyActivityListApi(HttpOnNextListener onNextListener, RxAppCompatActivity context) {
        super(onNextListener, context);
        /**是否需要弹框设置**/
        setShowProgress(true);
        /**是否需要自动取消**/
        setCancel(false);
        /**是否需要缓存**/
        setCache(false);
        /**设置请求接口的路径**/
        setMethod("MSI/homePage/myActivityLogs");
        /**添加有网络时候的缓存时间**/
        setCookieNetWorkTime(60);
        /**添加无网络时候的缓存时间**/
        setCookieNoNetWorkTime(1 * 60 * 60 * 24);
    }

    /**
     * 设置参数
     */
    public void setRequestModel(MyActivityListRequestModel requestModel) {
        this.requestModel = requestModel;
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        // retrofit.create builds an implementation of the annotated MyActivityListRequest
        // interface from the Retrofit instance passed in.
        MyActivityListRequest httpService = retrofit.create(MyActivityListRequest.class);
        // Row and page numbers pass through unchanged, in that order; the model must be set first
        // or this line throws NullPointerException.
        return httpService.queryMyActivityList(requestModel.getRowNumber(), requestModel.getPageNumber());
    }
}
