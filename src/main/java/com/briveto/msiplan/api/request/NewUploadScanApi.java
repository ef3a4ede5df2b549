/*
 * Uploads scan data to the msi/scan/codeAndImage path. The constructor sets that path and the same
 * flags as its sibling API classes. getObservable then passes the whole NewUploadScanRequestModel
 * to the upload method of a Retrofit-generated NewUploadScanCodeRequest.
 */
package com.briveto.msiplan.api.request;

import com.briveto.msiplan.model.scan.upload.NewUploadScanRequestModel;
import com.briveto.msiplan.request.scan.NewUploadScanCodeRequest;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import retrofit2.Retrofit;

import retrofit_rx.api.BaseApi;
import retrofit_rx.listener.HttpOnNextListener;

import rx.Observable;

public class NewUploadScanApi extends BaseApi {

	/**
	 * Stays null until setRequestModel runs, so set it before getObservable builds the call.
	 */
	private NewUploadScanRequestModel requestModel;

	public NewUploadScanApi(HttpOnNextListener listener, RxAppCompatActivity rxAppCompatActivity) {
		super(listener, rxAppCompatActivity);
		/*设置*/
		setShowProgress(true);
		setCancel(false);
		setCache(false);
		setMethod("msi/scan/codeAndImage");
		/*cookie*/
		setCookieNetWorkTime(60);
		// 24 * 60 * 60 evaluates to 86400, which is 1440 times the network value of 60.
		setCookieNoNetWorkTime(24 * 60 * 60);
	}

	public void setRequestModel(NewUploadScanRequestModel requestModel) {
		this.requestModel = requestModel;
	}

	@Override
	public Observable getObservable(Retrofit retrofit) {
		NewUploadScanCodeRequest request = retrofit.create(NewUploadScanCodeRequest.class);
		return request.upload(requestModel);

	}
}
