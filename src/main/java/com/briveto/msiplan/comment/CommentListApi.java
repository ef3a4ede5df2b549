/*
 * Loads one page of comments on one item. The constructor fixes the request settings and path,
 * setRequestModel stores the paging values and fkId, and getObservable reads them to build the
 * call.
 */
package com.briveto.msiplan.comment;

import com.briveto.msiplan.model.comment.list.CommentListRequestModel;
import com.briveto.msiplan.request.comment.CommentListRequest;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import retrofit2.Retrofit;

import retrofit_rx.api.BaseApi;
import retrofit_rx.listener.HttpOnNextListener;

import rx.Observable;

/**
 * 评论列表
 */

public class CommentListApi extends BaseApi {
    private CommentListRequestModel requestModel;

    public CommentListApi(HttpOnNextListener onNextListener, RxAppCompatActivity context) {
        super(onNextListener, context);
        /**是否需要弹框设置**/
        setShowProgress(true);
        /**是否需要自动取消**/
        setCancel(false);
        /**是否需要缓存**/
        setCache(false);
        /**设置请求接口的路径**/
        setMethod("MSI/homePage/homePageDiscussList");
        /**添加有网络时候的缓存时间**/
        setCookieNetWorkTime(60);
        /**添加无网络时候的缓存时间**/
        setCookieNoNetWorkTime(1 * 60 * 60 * 24);
    }

    /**
     * 设置参数
     */
    public void setRequestModel(CommentListRequestModel requestModel) {
        this.requestModel = requestModel;
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        // retrofit.create builds the CommentListRequest implementation from the Retrofit instance
        // passed in.
        CommentListRequest httpService = retrofit.create(CommentListRequest.class);
        // Arguments go as row number, page number, then fkId, following getCommentList's parameter
        // order. A missing model throws NullPointerException here.
        return httpService.getCommentList(requestModel.getRowNumber(), requestModel.getPageNumber(), requestModel.getFkId());
    }
}
