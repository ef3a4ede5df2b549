/*
 * Wraps the start-training call. The constructor fixes the BaseApi options and the
 * "MSI/train/createMsiTrainCus" method, setRequest saves a model, and getObservable sends just its
 * train id via StudyTrainRequest.queryStudyTrain.
 */
package com.briveto.msiplan.api;

import com.briveto.msiplan.model.train.train.studytain.StudyTrainRequestModel;
import com.briveto.msiplan.request.train.StudyTrainRequest;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import retrofit2.Retrofit;

import retrofit_rx.api.BaseApi;
import retrofit_rx.listener.HttpOnNextListener;

import rx.Observable;

/**
 * 开始培训
 */

public class StudyTrainApi extends BaseApi {
    private StudyTrainRequestModel request;

    public StudyTrainApi(HttpOnNextListener listener, RxAppCompatActivity rxAppCompatActivity) {
        super(listener, rxAppCompatActivity);
        setShowProgress(true);
        setCancel(false);
        setCache(false);
        setMethod("MSI/train/createMsiTrainCus");
        setCookieNetWorkTime(60);
        // 24 * 60 * 60 works out to 86400, set alongside the 60 from the previous line.
        setCookieNoNetWorkTime(24 * 60 * 60);
    }

    public void setRequest(StudyTrainRequestModel request) {
        this.request = request;
    }

    /**
     * Dereferences the stored model to read getTrainId(), so calling this before setRequest throws
     * a NullPointerException.
     */
    @Override
    public Observable getObservable(Retrofit retrofit) {
        return retrofit.create((StudyTrainRequest.class)).queryStudyTrain(request.getTrainId());
    }
}
