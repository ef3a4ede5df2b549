/*
 * Fetches a page of activities. The constructor sets the request options and path, and
 * setRequestModel stores the paging values. getObservable turns those values into an Observable
 * via a Retrofit-generated service. setRequestModel must be called first, since both arguments are
 * read from the model there.
 */
package com.briveto.msiplan.api.newgift;

import com.briveto.msiplan.model.newgift.activity.NewActivityListRequestModel;
import com.briveto.msiplan.request.newgift.NewActivityListRequest;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import retrofit2.Retrofit;

import retrofit_rx.api.BaseApi;
import retrofit_rx.listener.HttpOnNextListener;

import rx.Observable;

public class NewActivityListApi extends BaseApi {
    /**
     * Null until set. It is read at call time, so the same instance can be re-pointed at another
     * page before the next request.
     */
    private NewActivityListRequestModel requestModel;


    public NewActivityListApi(HttpOnNextListener onNextListener, RxAppCompatActivity rxAppCompatActivity) {
        super(onNextListener, rxAppCompatActivity);
        // 是否显示网络加载圈
        setShowProgress(true);
        setCancel(false);
        // 是否开启数据缓存操作
        setCache(false);
        // 请求服务器方法路径
        setMethod("MSI/GiftMallHomePage/activityList");
        // 默认超时间设置，单位是秒
        setCookieNetWorkTime(60);
        // 默认缓存超时间设置，单位是秒
        setCookieNoNetWorkTime(24 * 60 * 60);
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        NewActivityListRequest service = retrofit.create(NewActivityListRequest.class);
        // rowNumber comes first and pageNumber second. Swapping them would change the page that is
        // requested.
        return service.queryActivityList(requestModel.getRowNumber(), requestModel.getPageNumber());
    }

    /**
     * 添加请求参数
     */
    public void setRequestModel(NewActivityListRequestModel requestModel) {
        this.requestModel = requestModel;
    }
}
