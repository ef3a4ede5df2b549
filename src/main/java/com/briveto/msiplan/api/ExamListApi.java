/*
 * Wraps the exam list query. The constructor presets the BaseApi options and the
 * "MSI/train/queryAllExam" method, setRequest keeps the model, and getObservable passes only its
 * exam id to ExamListRequest.queryExamList.
 */
package com.briveto.msiplan.api;

import com.briveto.msiplan.model.train.exam.examelist.ExameListRequestModel;
import com.briveto.msiplan.request.train.ExamListRequest;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import retrofit2.Retrofit;

import retrofit_rx.api.BaseApi;
import retrofit_rx.listener.HttpOnNextListener;

import rx.Observable;

/**
 * 考试列表
 */

public class ExamListApi extends BaseApi {
    private ExameListRequestModel request;

    public ExamListApi(HttpOnNextListener listener, RxAppCompatActivity rxAppCompatActivity) {
        super(listener, rxAppCompatActivity);
        setShowProgress(true);
        setCancel(false);
        setCache(false);
        setMethod("MSI/train/queryAllExam");
        setCookieNetWorkTime(60);
        // 24 * 60 * 60 gives 86400, the value used when there is no network, against 60 with one.
        setCookieNoNetWorkTime(24 * 60 * 60);
    }

    public void setRequest(ExameListRequestModel request) {
        this.request = request;
    }

    /**
     * Only getExamId() is read from the model, so other fields in it are not sent. A missing model
     * causes a NullPointerException here.
     */
    @Override
    public Observable getObservable(Retrofit retrofit) {
        return retrofit.create((ExamListRequest.class)).queryExamList(request.getExamId());
    }
}
