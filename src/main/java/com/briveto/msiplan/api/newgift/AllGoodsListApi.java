/*
 * Fetches a page of goods filtered by the stored model. The constructor fixes the display, cache,
 * path and timeout options, and setRequestModel records the filter. getObservable reads that
 * filter and issues the Retrofit query. The cache timeout of 24 * 60 * 60 works out to 86400
 * seconds, one day.
 */
package com.briveto.msiplan.api.newgift;

import com.briveto.msiplan.model.newgift.goodslist.AllGoodsListRequestModel;
import com.briveto.msiplan.request.newgift.AllGoodsListRequest;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import retrofit2.Retrofit;

import retrofit_rx.api.BaseApi;
import retrofit_rx.listener.HttpOnNextListener;

import rx.Observable;

public class AllGoodsListApi extends BaseApi {
    /**
     * getObservable reads this each time it builds a call, so a later setRequestModel changes only
     * the requests built after it.
     */
    private AllGoodsListRequestModel requestModel;


    public AllGoodsListApi(HttpOnNextListener onNextListener, RxAppCompatActivity rxAppCompatActivity) {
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
        AllGoodsListRequest service = retrofit.create(AllGoodsListRequest.class);
        // Eight values go in by position: rowNumber, pageNumber, typeId, sonTypeId, sortType,
        // priceRange, searchWord and hytType. A null requestModel fails here on the first getter.
        return service.queryAllGoodsList(requestModel.getRowNumber(), requestModel.getPageNumber(), requestModel.getTypeId(), requestModel.getSonTypeId(), requestModel.getSortType(), requestModel.getPriceRange(), requestModel.getSearchWord(), requestModel.getHytType());
    }

    /**
     * 添加请求参数
     */
    public void setRequestModel(AllGoodsListRequestModel requestModel) {
        this.requestModel = requestModel;
    }
}
