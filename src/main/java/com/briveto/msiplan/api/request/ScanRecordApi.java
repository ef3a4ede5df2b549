/*
 * Fetches a filtered, paged list of scan records. The constructor sets the endpoint path and
 * inherited flags. getObservable unpacks six fields of a ScanRecordRequestModel into the
 * getScanRecord call of a Retrofit-generated ScanRecordRequest.
 */
package com.briveto.msiplan.api.request;

import com.briveto.msiplan.model.scan.record.ScanRecordRequestModel;
import com.briveto.msiplan.request.scan.ScanRecordRequest;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import retrofit2.Retrofit;

import retrofit_rx.api.BaseApi;
import retrofit_rx.listener.HttpOnNextListener;

import rx.Observable;

/**
 * 扫码记录
 */

public class ScanRecordApi extends BaseApi {

	/**
	 * Stays null until setRequestModel runs. getObservable calls six of its getters, so a missing
	 * model throws a NullPointerException.
	 */
	private ScanRecordRequestModel requestModel;

	public ScanRecordApi(HttpOnNextListener listener, RxAppCompatActivity rxAppCompatActivity) {
		super(listener, rxAppCompatActivity);
		/*设置*/
		setShowProgress(true);
		setCancel(false);
		setCache(false);
		setMethod("MSI/scan/querySNStatisticalList");
		/*cookie*/
		setCookieNetWorkTime(60);
		setCookieNoNetWorkTime(24 * 60 * 60);
	}

	public void setRequestModel(ScanRecordRequestModel requestModel) {
		this.requestModel = requestModel;
	}

	@Override
	public Observable getObservable(Retrofit retrofit) {
		ScanRecordRequest request = retrofit.create(ScanRecordRequest.class);
		// The positional order is phone, status, start time, end time, rowNumber, pageNumber. It
		// must match the parameter order of getScanRecord.
		return request.getScanRecord(requestModel.getPhone(), requestModel.getStatus(), requestModel.getStartCreateTime(),
				requestModel.getEndCreateTime(), requestModel.getRowNumber(), requestModel.getPageNumber());

	}
}
