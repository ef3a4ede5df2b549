/*
 * Fetches scan statistics for a time range, one page at a time. The constructor sets the endpoint
 * path and inherited flags, and getObservable unpacks five fields of a ScanStatisticsRequestModel
 * into getData on a Retrofit-generated ScanStatisticsRequest.
 */
package com.briveto.msiplan.api.request;

import com.briveto.msiplan.model.scan.statistics.ScanStatisticsRequestModel;
import com.briveto.msiplan.request.scan.ScanStatisticsRequest;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import retrofit2.Retrofit;

import retrofit_rx.api.BaseApi;
import retrofit_rx.listener.HttpOnNextListener;

import rx.Observable;

/**
 * 扫码统计
 */

public class ScanStatisticsApi extends BaseApi {

	/**
	 * Stays null until setRequestModel runs, and getObservable calls its getters directly.
	 */
	private ScanStatisticsRequestModel requestModel;

	public ScanStatisticsApi(HttpOnNextListener listener, RxAppCompatActivity rxAppCompatActivity) {
		super(listener, rxAppCompatActivity);
		/*设置*/
		setShowProgress(true);
		setCancel(false);
		setCache(false);
		setMethod("MSI/scan/scans");
		/*cookie*/
		setCookieNetWorkTime(60);
		setCookieNoNetWorkTime(24 * 60 * 60);
	}

	public void setRequestModel(ScanStatisticsRequestModel requestModel) {
		this.requestModel = requestModel;
	}

	@Override
	public Observable getObservable(Retrofit retrofit) {
		ScanStatisticsRequest request = retrofit.create(ScanStatisticsRequest.class);
		// The arguments run timeType, startTime, endTime, rowNumber, pageNumber. Swapping any two
		// silently sends the wrong values, because the call matches them by position only.
		return request.getData(requestModel.getTimeType(), requestModel.getStartTime(), requestModel.getEndTime(),
				requestModel.getRowNumber(),requestModel.getPageNumber());

	}
}
