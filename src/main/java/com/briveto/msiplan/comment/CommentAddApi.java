/*
 * Posts a new comment. The constructor fixes the request settings and path, setRequestModel stores
 * the comment model, and getObservable passes that model whole to CommentAddRequest.addComment.
 */
package com.briveto.msiplan.comment;

import com.briveto.msiplan.model.comment.add.CommentAddRequestModel;
import com.briveto.msiplan.request.comment.CommentAddRequest;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import retrofit2.Retrofit;

import retrofit_rx.api.BaseApi;
import retrofit_rx.listener.HttpOnNextListener;

import rx.Observable;

/**
 * 添加评论
 */
public class CommentAddApi extends BaseApi {
    private CommentAddRequestModel requestModel;

    public CommentAddApi(HttpOnNextListener onNextListener, RxAppCompatActivity context) {
        // Cookie time is 60 with a network and 1 * 60 * 60 * 24 = 86400 without one.
        super(onNextListener, context);
        /**是否需要弹框设置**/
        setShowProgress(true);
        /**是否需要自动取消**/
        setCancel(false);
        /**是否需要缓存**/
        setCache(false);
        /**设置请求接口的路径**/
        setMethod("MSI/homePage/homePageDiscuss");
        /**添加有网络时候的缓存时间**/
        setCookieNetWorkTime(60);
        /**添加无网络时候的缓存时间**/
        setCookieNoNetWorkTime(1 * 60 * 60 * 24);
    }

    /**
     * 设置参数
     */
    public void setRequestModel(CommentAddRequestModel requestModel) {
        this.requestModel = requestModel;
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        CommentAddRequest httpService = retrofit.create(CommentAddRequest.class);
        // Sent as it was set; this class neither reads nor checks the model, so setRequestModel
        // must run first.
        return httpService.addComment(requestModel);
    }
}
