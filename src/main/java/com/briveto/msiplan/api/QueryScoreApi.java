/*
 * Wraps the training-score query. The constructor sets fixed BaseApi options and the
 * "MSI/train/queryMsiTrainScore" method, setRequest holds the model, and getObservable forwards
 * that entire model to QueryScoreRequest.queryQueryScore.
 */
package com.briveto.msiplan.api;

import com.briveto.msiplan.model.train.exam.score.QueryScoreRequestModel;
import com.briveto.msiplan.request.train.QueryScoreRequest;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import retrofit2.Retrofit;

import retrofit_rx.api.BaseApi;
import retrofit_rx.listener.HttpOnNextListener;

import rx.Observable;

/**
 * 查询培训成绩
 */

public class QueryScoreApi extends BaseApi {
    private QueryScoreRequestModel request;

    public QueryScoreApi(HttpOnNextListener listener, RxAppCompatActivity rxAppCompatActivity) {
        super(listener, rxAppCompatActivity);
        setShowProgress(true);
        setCancel(false);
        setCache(false);
        setMethod("MSI/train/queryMsiTrainScore");
        setCookieNetWorkTime(60);
        // The product 24 * 60 * 60 is 86400, compared with the 60 passed for the networked case.
        setCookieNoNetWorkTime(24 * 60 * 60);
    }

    public void setRequest(QueryScoreRequestModel request) {
        this.request = request;
    }

    /**
     * The model is passed as a single argument rather than unpacked into fields, so it must be
     * stored through setRequest before this is invoked.
     */
    @Override
    public Observable getObservable(Retrofit retrofit) {
        return retrofit.create((QueryScoreRequest.class)).queryQueryScore(request);
    }
}
