/*
 * Fetches a paged list of SN report records. The constructor sets msi/scan/querySnReport and
 * inherited flags, and getObservable unpacks three fields of a ScanReportListRequestModel into
 * querySnReport on a Retrofit-generated ScanReportListRequest.
 */
package com.briveto.msiplan.report;

import com.briveto.msiplan.model.report.list.ScanReportListRequestModel;
import com.briveto.msiplan.request.report.ScanReportListRequest;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import retrofit2.Retrofit;

import retrofit_rx.api.BaseApi;
import retrofit_rx.listener.HttpOnNextListener;

import rx.Observable;

/**
 * SN上报记录
 */

public class ScanReportListApi extends BaseApi {

	/**
	 * Stays null until setRequestModel runs, and getObservable dereferences it.
	 */
	private ScanReportListRequestModel requestModel;

	public ScanReportListApi(HttpOnNextListener listener, RxAppCompatActivity rxAppCompatActivity) {
		super(listener, rxAppCompatActivity);
		/*设置*/
		setShowProgress(true);
		setCancel(false);
		setCache(false);
		setMethod("msi/scan/querySnReport");
		/*cookie*/
		setCookieNetWorkTime(60);
		setCookieNoNetWorkTime(24 * 60 * 60);
	}

	public void setRequestModel(ScanReportListRequestModel requestModel) {
		this.requestModel = requestModel;
	}

	@Override
	public Observable getObservable(Retrofit retrofit) {
		ScanReportListRequest request = retrofit.create(ScanReportListRequest.class);
		// The paging values come first and phone comes last, the reverse of ScanRecordApi, where
		// phone leads. The order must match querySnReport.
		return request.querySnReport(requestModel.getRowNumber(),requestModel.getPageNumber(),requestModel.getPhone());

	}
}
