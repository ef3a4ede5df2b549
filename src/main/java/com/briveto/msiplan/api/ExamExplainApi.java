/*
 * Wraps the exam-explanation query. The constructor fixes the BaseApi settings and method name,
 * setRequest stores a model, and getObservable sends only that model's exam id through
 * ExamExplainRequest.queryExamExplain.
 */
package com.briveto.msiplan.api;

import com.briveto.msiplan.model.train.exam.examexplain.ExamExplainRequestModel;
import com.briveto.msiplan.request.train.ExamExplainRequest;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import retrofit2.Retrofit;

import retrofit_rx.api.BaseApi;
import retrofit_rx.listener.HttpOnNextListener;

import rx.Observable;

public class ExamExplainApi extends BaseApi{
    private ExamExplainRequestModel request;

    public ExamExplainApi(HttpOnNextListener listener, RxAppCompatActivity rxAppCompatActivity) {
        super(listener, rxAppCompatActivity);
        setShowProgress(true);
        setCancel(false);
        setCache(false);
        setMethod("MSI/train/queryExamExplain");
        setCookieNetWorkTime(60);
        // Evaluates to 86400 (24 * 60 * 60), next to the 60 used for the networked value.
        setCookieNoNetWorkTime(24 * 60 * 60);
    }

    public void setRequest(ExamExplainRequestModel request) {
        this.request = request;
    }

    /**
     * Requires setRequest beforehand, because with no model stored, request.getExamId() throws a
     * NullPointerException. Retrofit builds a new ExamExplainRequest implementation on every call.
     */
    @Override
    public Observable getObservable(Retrofit retrofit) {
        return retrofit.create((ExamExplainRequest.class)).queryExamExplain(request.getExamId());
    }
}
