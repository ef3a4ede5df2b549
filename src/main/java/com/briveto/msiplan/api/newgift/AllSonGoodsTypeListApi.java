/*
 * Requests a page of child goods types. The constructor configures progress display, caching, path
 * and timeouts, and setRequestModel stores the query. getObservable builds the Retrofit call from
 * that query. Because getObservable dereferences requestModel, calling it before setRequestModel
 * throws NullPointerException.
 */
package com.briveto.msiplan.api.newgift;

import com.briveto.msiplan.model.newgift.classify.second.AllSonGoodsTypeListRequestModel;
import com.briveto.msiplan.request.newgift.AllSonGoodsTypeListRequest;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import retrofit2.Retrofit;

import retrofit_rx.api.BaseApi;
import retrofit_rx.listener.HttpOnNextListener;

import rx.Observable;

public class AllSonGoodsTypeListApi extends BaseApi {
    /**
     * Supplies all three query values and is read at call time, not copied in the constructor.
     */
    private AllSonGoodsTypeListRequestModel requestModel;


    public AllSonGoodsTypeListApi(HttpOnNextListener onNextListener, RxAppCompatActivity rxAppCompatActivity) {
        super(onNextListener, rxAppCompatActivity);
        // 是否显示网络加载圈
        setShowProgress(true);
        setCancel(false);
        // 是否开启数据缓存操作
        setCache(false);
        // 请求服务器方法路径
        setMethod("MSI/GiftMallHomePage/allSonGoodsTypeList");
        // 默认超时间设置，单位是秒
        setCookieNetWorkTime(60);
        // 默认缓存超时间设置，单位是秒
        setCookieNoNetWorkTime(24 * 60 * 60);
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        AllSonGoodsTypeListRequest service = retrofit.create(AllSonGoodsTypeListRequest.class);
        // rowNumber, pageNumber and typeId are passed positionally, so their order must match the
        // service method's parameters.
        return service.queryAllSonGoodsTypeList(requestModel.getRowNumber(),requestModel.getPageNumber(),requestModel.getTypeId());
    }

    /**
     * 添加请求参数
     */
    public void setRequestModel(AllSonGoodsTypeListRequestModel requestModel) {
        this.requestModel = requestModel;
    }
}
