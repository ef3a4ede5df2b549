/*
 * Fetches a page of store goods with the same filter model as the general goods list but a
 * different server path. The constructor fixes the options, and setRequestModel stores the filter.
 * getObservable then unpacks that filter into a Retrofit query. The cache timeout is 24 * 60 * 60,
 * which is 86400 seconds.
 */
package com.briveto.msiplan.api.newgift;

import com.briveto.msiplan.model.newgift.goodslist.AllGoodsListRequestModel;
import com.briveto.msiplan.request.newgift.JdStoreGiftListRequest;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import retrofit2.Retrofit;

import retrofit_rx.api.BaseApi;
import retrofit_rx.listener.HttpOnNextListener;

import rx.Observable;

public class JdStoreGiftListApi extends BaseApi {
    /**
     * Shares its type with the general goods list request, so one filter object can feed either
     * class.
     */
    private AllGoodsListRequestModel requestModel;


    public JdStoreGiftListApi(HttpOnNextListener onNextListener, RxAppCompatActivity rxAppCompatActivity) {
        super(onNextListener, rxAppCompatActivity);
        // 是否显示网络加载圈
        setShowProgress(true);
        setCancel(false);
        // 是否开启数据缓存操作
        setCache(false);
        // 请求服务器方法路径
        setMethod("MSI/GiftMallHomePage/allShopJDGoodsList");
        // 默认超时间设置，单位是秒
        setCookieNetWorkTime(60);
        // 默认缓存超时间设置，单位是秒
        setCookieNoNetWorkTime(24 * 60 * 60);
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        JdStoreGiftListRequest service = retrofit.create(JdStoreGiftListRequest.class);
        // The eight filter values go in by position: rowNumber, pageNumber, typeId, sonTypeId,
        // sortType, priceRange, searchWord and hytType. A null model fails on the first getter.
        return service.queryAllGoodsList(requestModel.getRowNumber(), requestModel.getPageNumber(), requestModel.getTypeId(), requestModel.getSonTypeId(), requestModel.getSortType(), requestModel.getPriceRange(), requestModel.getSearchWord(), requestModel.getHytType());    }

    /**
     * 添加请求参数
     */
    public void setRequestModel(AllGoodsListRequestModel requestModel) {
        this.requestModel = requestModel;
    }
}
