/*
 * Submits an SN report to msi/scan/insertSnReport. The constructor sets that path and inherited
 * flags. The caller then sets a SnReportRequestModel, which getObservable passes whole to snReport
 * on a Retrofit-generated SnReportRequest.
 */
package com.briveto.msiplan.api.request;

import com.briveto.msiplan.model.scan.report.SnReportRequestModel;
import com.briveto.msiplan.request.scan.SnReportRequest;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import retrofit2.Retrofit;

import retrofit_rx.api.BaseApi;
import retrofit_rx.listener.HttpOnNextListener;

import rx.Observable;

/**
 * SN上报
 */

public class SnReportApi extends BaseApi {

	/**
	 * Stays null until setRequestModel runs, so it must be set before getObservable.
	 */
	private SnReportRequestModel requestModel;

	public SnReportApi(HttpOnNextListener listener, RxAppCompatActivity rxAppCompatActivity) {
		super(listener, rxAppCompatActivity);
		/*设置*/
		setShowProgress(true);
		setCancel(false);
		setCache(false);
		setMethod("msi/scan/insertSnReport");
		/*cookie*/
		setCookieNetWorkTime(60);
		// 24 * 60 * 60 evaluates to 86400, which is 1440 times the 60 above.
		setCookieNoNetWorkTime(24 * 60 * 60);
	}

	public void setRequestModel(SnReportRequestModel requestModel) {
		this.requestModel = requestModel;
	}

	@Override
	public Observable getObservable(Retrofit retrofit) {
		SnReportRequest request = retrofit.create(SnReportRequest.class);
		return request.snReport(requestModel);

	}
}
