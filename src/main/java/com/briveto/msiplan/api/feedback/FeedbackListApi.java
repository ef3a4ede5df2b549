/*
 * Loads one page of the user's feedback list. The constructor sets the BaseApi options and the
 * method path, setRequest stores the paging model, and getObservable passes its row and page
 * numbers to the Retrofit FeedbackListRequest service.
 */
package com.briveto.msiplan.api.feedback;

import com.briveto.msiplan.model.feedback.list.FeedbackListRequestModel;
import com.briveto.msiplan.request.feedback.FeedbackListRequest;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import retrofit2.Retrofit;

import retrofit_rx.api.BaseApi;
import retrofit_rx.listener.HttpOnNextListener;

import rx.Observable;

/**
 * 我的反馈列表接口
 */
public class FeedbackListApi extends BaseApi {

    private FeedbackListRequestModel request;

    public FeedbackListApi(HttpOnNextListener listener, RxAppCompatActivity rxAppCompatActivity) {
        super(listener, rxAppCompatActivity);
        setShowProgress(true);
        setCancel(false);
        setCache(false);
        setMethod("msi/person/feedbackList");
        setCookieNetWorkTime(60);
        setCookieNoNetWorkTime(24 * 3600);
    }

    public void setRequest(FeedbackListRequestModel request) {
        this.request = request;
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        FeedbackListRequest feedbackListRequest = retrofit.create(FeedbackListRequest.class);
        // Arguments are positional, with row number first and page number second. MyOrderListApi
        // passes the same two values the other way round, so each call's order has to match its
        // own service interface.
        return feedbackListRequest.getFeedbackList(request.getRowNumber(), request.getPageNumber());

    }
}
