/*
 * Submits the user's participation in an activity. The constructor fixes the request settings and
 * path, setRequestModel stores the payload, and getObservable hands that model as a whole to
 * SubmitActivityRequest.submitActivity.
 */
package com.briveto.msiplan.activity;

import com.briveto.msiplan.model.activity.submit.SubmitActivityRequestModel;
import com.briveto.msiplan.request.activity.SubmitActivityRequest;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import retrofit2.Retrofit;

import retrofit_rx.api.BaseApi;
import retrofit_rx.listener.HttpOnNextListener;

import rx.Observable;

/**
 * 参与活动
 */
public class SubmitActivityApi extends BaseApi {
    /**
     * Sent as it stands; this class neither reads nor checks it, so its fields must be filled
     * before the call is built.
     */
    private SubmitActivityRequestModel requestModel;

    public SubmitActivityApi(HttpOnNextListener onNextListener, RxAppCompatActivity context) {
        super(onNextListener, context);
        /**是否需要弹框设置**/
        setShowProgress(true);
        /**是否需要自动取消**/
        setCancel(false);
        /**是否需要缓存**/
        setCache(false);
        /**设置请求接口的路径**/
        setMethod("MSI/homePage/activityAttendLog");
        /**添加有网络时候的缓存时间**/
        setCookieNetWorkTime(60);
        /**添加无网络时候的缓存时间**/
        setCookieNoNetWorkTime(1 * 60 * 60 * 24);
    }

    /**
     * 设置参数
     */
    public void setRequestModel(SubmitActivityRequestModel requestModel) {
        // Only the reference is kept, so changes made to the same object before getObservable runs
        // are also sent.
        this.requestModel = requestModel;
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        SubmitActivityRequest httpService = retrofit.create(SubmitActivityRequest.class);
        return httpService.submitActivity(requestModel);
    }
}
