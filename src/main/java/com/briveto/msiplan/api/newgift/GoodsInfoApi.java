/*
 * Loads the details of a single goods item. The constructor sets options and path, and
 * setRequestModel records which item to load. getObservable reads that record to issue the
 * Retrofit query, so setRequestModel must precede it. The cache timeout of 24 * 60 * 60 equals
 * 86400 seconds.
 */
package com.briveto.msiplan.api.newgift;

import com.briveto.msiplan.model.newgift.goodsInfo.GoodsInfoRequestModel;
import com.briveto.msiplan.request.newgift.GoodsInfoRequest;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import retrofit2.Retrofit;

import retrofit_rx.api.BaseApi;
import retrofit_rx.listener.HttpOnNextListener;

import rx.Observable;

public class GoodsInfoApi extends BaseApi {
    /**
     * Holds goodsId and isShopFlag for the next query.
     */
    private GoodsInfoRequestModel requestModel;


    public GoodsInfoApi(HttpOnNextListener onNextListener, RxAppCompatActivity rxAppCompatActivity) {
        super(onNextListener, rxAppCompatActivity);
        // 是否显示网络加载圈
        setShowProgress(true);
        setCancel(false);
        // 是否开启数据缓存操作
        setCache(false);
        // 请求服务器方法路径
        setMethod("MSI/GiftMallHomePage/goodsInfo");
        // 默认超时间设置，单位是秒
        setCookieNetWorkTime(60);
        // 默认缓存超时间设置，单位是秒
        setCookieNoNetWorkTime(24 * 60 * 60);
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        GoodsInfoRequest service = retrofit.create(GoodsInfoRequest.class);
        // goodsId and isShopFlag are passed by position, in that order.
        return service.queryGoodsInfo(requestModel.getGoodsId(), requestModel.getIsShopFlag());
    }

    /**
     * 添加请求参数
     */
    public void setRequestModel(GoodsInfoRequestModel requestModel) {
        this.requestModel = requestModel;
    }
}
