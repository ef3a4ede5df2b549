/*
 * Wraps the paged training-list query. The constructor fixes the BaseApi options and the
 * "MSI/train/queryMsiTrainList" method, setRequest stores a model, and getObservable unpacks four
 * of its fields into TrainListRequest.queryTrainList.
 */
package com.briveto.msiplan.api;

import com.briveto.msiplan.model.train.train.trainlist.TrainListRequestModel;
import com.briveto.msiplan.request.train.TrainListRequest;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import retrofit2.Retrofit;

import retrofit_rx.api.BaseApi;
import retrofit_rx.listener.HttpOnNextListener;

import rx.Observable;

/**
 * 培训列表
 */

public class TrainListApi extends BaseApi {
    private TrainListRequestModel request;

    public TrainListApi(HttpOnNextListener listener, RxAppCompatActivity rxAppCompatActivity) {
        super(listener, rxAppCompatActivity);
        setShowProgress(true);
        setCancel(false);
        setCache(false);
        setMethod("MSI/train/queryMsiTrainList");
        setCookieNetWorkTime(60);
        // 24 * 60 * 60 equals 86400, next to the 60 used for the networked time.
        setCookieNoNetWorkTime(24 * 60 * 60);
    }

    public void setRequest(TrainListRequestModel request) {
        this.request = request;
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        // Arguments go out as row number, page number, flag and then status. Reordering them here
        // or in TrainListRequest without the other would mismatch parameters. A null model throws
        // a NullPointerException.
        return retrofit.create((TrainListRequest.class)).queryTrainList(request.getRowNumber(),request.getPageNumber(), request.getFlag(), request.getStatus());
    }
}
