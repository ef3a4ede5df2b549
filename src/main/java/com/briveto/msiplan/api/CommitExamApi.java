/*
 * Wraps one exam-submission call for the retrofit_rx BaseApi pipeline. The constructor fixes the
 * request settings, setRequest stores the body model, and getObservable hands that whole model to
 * CommitExamRequest.commitExam.
 */
package com.briveto.msiplan.api;

import com.briveto.msiplan.model.train.exam.commit.CommitExamRequestModel;
import com.briveto.msiplan.request.train.CommitExamRequest;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import retrofit2.Retrofit;

import retrofit_rx.api.BaseApi;
import retrofit_rx.listener.HttpOnNextListener;

import rx.Observable;

/**
 * 提交考试
 */

public class CommitExamApi extends BaseApi{
    private CommitExamRequestModel request;

    public CommitExamApi(HttpOnNextListener listener, RxAppCompatActivity rxAppCompatActivity) {
        super(listener, rxAppCompatActivity);
        setShowProgress(true);
        setCancel(false);
        setCache(false);
        setMethod("MSI/train/queryExamExplain");
        setCookieNetWorkTime(60);
        // 24 * 60 * 60 evaluates to 86400, which is 1440 times the 60 set on the line above.
        setCookieNoNetWorkTime(24 * 60 * 60);
    }

    public void setRequest(CommitExamRequestModel request) {
        this.request = request;
    }

    /**
     * Call setRequest before this runs, because the stored model is forwarded unchanged as the
     * whole request argument.
     */
    @Override
    public Observable getObservable(Retrofit retrofit) {
        return retrofit.create((CommitExamRequest.class)).commitExam(request);
    }
}
