/*
 * Fetches the detail of one feedback entry. The model set by setRequest supplies the feedback id,
 * and getObservable builds the Retrofit FeedbackInfoRequest service and returns its Observable for
 * BaseApi to run with the settings fixed in the constructor.
 */
package com.briveto.msiplan.api.feedback;

import com.briveto.msiplan.model.feedback.info.FeedbackInfoRequestModel;
import com.briveto.msiplan.request.feedback.FeedbackInfoRequest;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import retrofit2.Retrofit;

import retrofit_rx.api.BaseApi;
import retrofit_rx.listener.HttpOnNextListener;

import rx.Observable;

/**
 * 我的反馈信息明细接口
 */
public class FeedbackInfoApi extends BaseApi {

    /**
     * Stays null until setRequest is called, and getObservable reads it without a check.
     */
    private FeedbackInfoRequestModel request;

    public FeedbackInfoApi(HttpOnNextListener listener, RxAppCompatActivity rxAppCompatActivity) {
        super(listener, rxAppCompatActivity);
        setShowProgress(true);
        setCancel(false);
        setCache(false);
        setMethod("msi/person/feedbackDetail");
        setCookieNetWorkTime(60);
        setCookieNoNetWorkTime(24 * 3600);
    }

    public void setRequest(FeedbackInfoRequestModel request) {
        this.request = request;
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        FeedbackInfoRequest feedbackInfoRequest = retrofit.create(FeedbackInfoRequest.class);
        // Only the feedback id is read, so the other model fields have no effect on this call.
        return feedbackInfoRequest.getFeedbackInfo(request.getFeedbackId());

    }
}
