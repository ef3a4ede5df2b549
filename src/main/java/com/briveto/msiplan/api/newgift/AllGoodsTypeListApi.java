/*
 * Requests a page of goods types. The constructor sets the options and path, and setRequestModel
 * supplies the paging parameters. getObservable converts those parameters into an Observable
 * through a Retrofit-generated service. The model has to be set before getObservable runs, since
 * every argument is read from it there.
 */
package com.briveto.msiplan.api.newgift;

import com.briveto.msiplan.model.newgift.classify.first.AllGoodsTypeListRequestModel;
import com.briveto.msiplan.request.newgift.AllGoodsTypeListRequest;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import retrofit2.Retrofit;

import retrofit_rx.api.BaseApi;
import retrofit_rx.listener.HttpOnNextListener;

import rx.Observable;

public class AllGoodsTypeListApi extends BaseApi {
    /**
     * Starts null. It is filled only by setRequestModel.
     */
    private AllGoodsTypeListRequestModel requestModel;


    public AllGoodsTypeListApi(HttpOnNextListener onNextListener, RxAppCompatActivity rxAppCompatActivity) {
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
        AllGoodsTypeListRequest service = retrofit.create(AllGoodsTypeListRequest.class);
        // Only rowNumber, pageNumber and isShopFlag are read, and they are passed in that
        // positional order.
        return service.queryAllGoodsTypeList(requestModel.getRowNumber(),requestModel.getPageNumber(),requestModel.getIsShopFlag());
    }

    /**
     * 添加请求参数
     */
    public void setRequestModel(AllGoodsTypeListRequestModel requestModel) {
        this.requestModel = requestModel;
    }
}
