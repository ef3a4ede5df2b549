/*
 * Uploads a scan record. The constructor sets the endpoint path and inherited flags, and
 * getObservable passes the whole UploadScanRequestModel to upload on a Retrofit-generated
 * UploadScanCodeRequest. ScanAppealApi sends the same model type to a different path.
 */
package com.briveto.msiplan.api.request;

import com.briveto.msiplan.model.scan.upload.UploadScanRequestModel;
import com.briveto.msiplan.request.scan.UploadScanCodeRequest;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import retrofit2.Retrofit;

import retrofit_rx.api.BaseApi;
import retrofit_rx.listener.HttpOnNextListener;

import rx.Observable;

/**
 * 扫码上传
 */

public class UploadScanCodeApi extends BaseApi {

	/**
	 * Stays null until setRequestModel runs. It uses the same type as ScanAppealApi, so one model
	 * can be handed to either class.
	 */
	private UploadScanRequestModel requestModel;

	public UploadScanCodeApi(HttpOnNextListener listener, RxAppCompatActivity rxAppCompatActivity) {
		super(listener, rxAppCompatActivity);
		/*设置*/
		setShowProgress(true);
		setCancel(false);
		setCache(false);
		setMethod("msi/scan/inserSNStatistical");
		/*cookie*/
		setCookieNetWorkTime(60);
		// 24 * 60 * 60 evaluates to 86400, which is 1440 times the 60 above.
		setCookieNoNetWorkTime(24 * 60 * 60);
	}

	public void setRequestModel(UploadScanRequestModel requestModel) {
		this.requestModel = requestModel;
	}

	@Override
	public Observable getObservable(Retrofit retrofit) {
		UploadScanCodeRequest request = retrofit.create(UploadScanCodeRequest.class);
		return request.upload(requestModel);

	}
}
