/*
 * Sends a feedback entry through BaseApi. The constructor shows progress, disallows cancelling,
 * skips the cache and sets the method path. setRequest holds the model, and getObservable hands
 * that whole model to the Retrofit FeedbackAddRequest service.
 */
package com.briveto.msiplan.api.feedback;

import com.briveto.msiplan.model.feedback.add.FeedbackAddRequestModel;
import com.briveto.msiplan.request.feedback.FeedbackAddRequest;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import retrofit2.Retrofit;

import retrofit_rx.api.BaseApi;
import retrofit_rx.listener.HttpOnNextListener;

import rx.Observable;

/**
 * 意见反馈接口
 */
public class FeedbackAddApi extends BaseApi {

    private FeedbackAddRequestModel request;

    public FeedbackAddApi(HttpOnNextListener listener, RxAppCompatActivity rxAppCompatActivity) {
        super(listener, rxAppCompatActivity);
        setShowProgress(true);
        setCancel(false);
        setCache(false);
        setMethod("msi/person/feedback");
        setCookieNetWorkTime(60);
        setCookieNoNetWorkTime(24 * 3600);
    }

    public void setRequest(FeedbackAddRequestModel request) {
        this.request = request;
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        FeedbackAddRequest feedbackAddRequest = retrofit.create(FeedbackAddRequest.class);
        // The whole model goes to the service rather than single fields, so its fields decide what
        // is sent, and setRequest must be called first.
        return feedbackAddRequest.addFeedback(request);

    }
}
