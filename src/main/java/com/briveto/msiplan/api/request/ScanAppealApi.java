/*
 * Submits a scan complaint. It takes the same UploadScanRequestModel type that UploadScanCodeApi
 * sends, but it targets msi/scan/insertComplaint through ScanAppealRequest. The model passes whole
 * to appeal.
 */
package com.briveto.msiplan.api.request;

import com.briveto.msiplan.model.scan.upload.UploadScanRequestModel;
import com.briveto.msiplan.request.scan.ScanAppealRequest;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import retrofit2.Retrofit;

import retrofit_rx.api.BaseApi;
import retrofit_rx.listener.HttpOnNextListener;

import rx.Observable;

/**
 * 扫码申诉
 */

public class ScanAppealApi extends BaseApi {

	/**
	 * Shares its type with UploadScanCodeApi. It stays null until setRequestModel runs.
	 */
	private UploadScanRequestModel requestModel;

	public ScanAppealApi(HttpOnNextListener listener, RxAppCompatActivity rxAppCompatActivity) {
		super(listener, rxAppCompatActivity);
		/*设置*/
		setShowProgress(true);
		setCancel(false);
		setCache(false);
		setMethod("msi/scan/insertComplaint");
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
		ScanAppealRequest request = retrofit.create(ScanAppealRequest.class);
		return request.appeal(requestModel);

	}
}
