/*
 * Sends a read request for the comments tied to one fkId through ReadRequest.askRead. The
 * constructor fixes the request settings and path, setRequestModel stores the model, and
 * getObservable reads only its fkId to build the call.
 */
package com.briveto.msiplan.comment;

import com.briveto.msiplan.model.comment.read.ReadRequestModel;
import com.briveto.msiplan.request.comment.ReadRequest;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import retrofit2.Retrofit;

import retrofit_rx.api.BaseApi;
import retrofit_rx.listener.HttpOnNextListener;

import rx.Observable;

public class ReadCommentApi extends BaseApi {
    private ReadRequestModel requestModel;

    public ReadCommentApi(HttpOnNextListener onNextListener, RxAppCompatActivity context) {
        // The offline cookie time 1 * 60 * 60 * 24 works out to 86400.
        super(onNextListener, context);
        /**是否需要弹框设置**/
        setShowProgress(true);
        /**是否需要自动取消**/
        setCancel(false);
        /**是否需要缓存**/
        setCache(false);
        /**设置请求接口的路径**/
        setMethod("MSI/homePage/readhomePageDiscussNum");
        /**添加有网络时候的缓存时间**/
        setCookieNetWorkTime(60);
        /**添加无网络时候的缓存时间**/
        setCookieNoNetWorkTime(1 * 60 * 60 * 24);
    }

    /**
     * 设置参数
     */
    public void setRequestModel(ReadRequestModel requestModel) {
        this.requestModel = requestModel;
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        ReadRequest httpService = retrofit.create(ReadRequest.class);
        // requestModel must be set before this runs, or getFkId throws NullPointerException.
        return httpService.askRead(requestModel.getFkId());
    }
}
