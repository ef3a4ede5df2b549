/*
 * Fetches a paged exchange history. The constructor sets MSI/sign/queryExchange and inherited
 * flags. getObservable passes rowNumber and pageNumber from an ExchangeListRequestModel to
 * queryExchangeList on a Retrofit-generated ExchangeListRequest.
 */
package com.briveto.msiplan.sign;

import com.briveto.msiplan.model.sign.exchange.ExchangeListRequestModel;
import com.briveto.msiplan.request.sign.ExchangeListRequest;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import retrofit2.Retrofit;

import retrofit_rx.api.BaseApi;
import retrofit_rx.listener.HttpOnNextListener;

import rx.Observable;

/**
 * 兑换记录
 */

public class ExchangeListApi extends BaseApi {

	/**
	 * Stays null until setRequestModel runs. getObservable calls its getters, so set it first.
	 */
	private ExchangeListRequestModel requestModel;

	public ExchangeListApi(HttpOnNextListener listener, RxAppCompatActivity rxAppCompatActivity) {
		super(listener, rxAppCompatActivity);
		/*设置*/
		setShowProgress(true);
		setCancel(false);
		setCache(false);
		setMethod("MSI/sign/queryExchange");
		/*cookie*/
		setCookieNetWorkTime(60);
		setCookieNoNetWorkTime(24 * 60 * 60);
	}

	public void setRequestModel(ExchangeListRequestModel requestModel) {
		this.requestModel = requestModel;
	}

	@Override
	public Observable getObservable(Retrofit retrofit) {
		ExchangeListRequest request = retrofit.create(ExchangeListRequest.class);
		// Order matters here: rowNumber comes before pageNumber, matching queryExchangeList's
		// parameters.
		return request.queryExchangeList(requestModel.getRowNumber(),requestModel.getPageNumber());

	}
}
