/*
 * Fetches a page of orders. The constructor sets progress, cache, path and timeout options, and
 * setRequestModel stores the paging values. getObservable passes those values to a
 * Retrofit-generated service. Calling getObservable before setRequestModel throws
 * NullPointerException.
 */
package com.briveto.msiplan.api.newgift;

import com.briveto.msiplan.model.newgift.order.orderlist.NewOrderListRequestModel;
import com.briveto.msiplan.request.newgift.NewOderListRequest;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import retrofit2.Retrofit;

import retrofit_rx.api.BaseApi;
import retrofit_rx.listener.HttpOnNextListener;

import rx.Observable;

public class NewOrderListApi extends BaseApi {
    /**
     * Holds rowNumber and pageNumber for the next list request.
     */
    private NewOrderListRequestModel requestModel;


    public NewOrderListApi(HttpOnNextListener onNextListener, RxAppCompatActivity rxAppCompatActivity) {
        super(onNextListener, rxAppCompatActivity);
        // 是否显示网络加载圈
        setShowProgress(true);
        setCancel(false);
        // 是否开启数据缓存操作
        setCache(false);
        // 请求服务器方法路径
        setMethod("MSI/GiftMallHomePage/allGoodsTypeList");
        // 默认超时间设置，单位是秒
        setCookieNetWorkTime(60);
        // 默认缓存超时间设置，单位是秒
        setCookieNoNetWorkTime(24 * 60 * 60);
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        NewOderListRequest service = retrofit.create(NewOderListRequest.class);
        // The two paging values are passed by position, rowNumber first.
        return service.queryOrderList(requestModel.getRowNumber(), requestModel.getPageNumber());
    }

    /**
     * 添加请求参数
     */
    public void setRequestModel(NewOrderListRequestModel requestModel) {
        this.requestModel = requestModel;
    }
}
