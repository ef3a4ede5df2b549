/*
 * Fetches a paged sales ranking. The constructor sets MSI/sign/querySaleRanking and inherited
 * flags, and getObservable unpacks three fields of a SaleRankingRequestModel into querySaleRanking
 * on a Retrofit-generated SaleRankingRequest.
 */
package com.briveto.msiplan.sign;

import com.briveto.msiplan.model.sign.saleranking.SaleRankingRequestModel;
import com.briveto.msiplan.request.sign.SaleRankingRequest;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import retrofit2.Retrofit;

import retrofit_rx.api.BaseApi;
import retrofit_rx.listener.HttpOnNextListener;

import rx.Observable;

/**
 * 销售榜
 */

public class SaleRankingApi extends BaseApi {

	/**
	 * Stays null until setRequestModel runs, and getObservable calls its getters directly.
	 */
	private SaleRankingRequestModel requestModel;

	public SaleRankingApi(HttpOnNextListener listener, RxAppCompatActivity rxAppCompatActivity) {
		super(listener, rxAppCompatActivity);
		/*设置*/
		setShowProgress(true);
		setCancel(false);
		setCache(false);
		setMethod("MSI/sign/querySaleRanking");
		/*cookie*/
		setCookieNetWorkTime(60);
		setCookieNoNetWorkTime(24 * 60 * 60);
	}

	public void setRequestModel(SaleRankingRequestModel requestModel) {
		this.requestModel = requestModel;
	}

	@Override
	public Observable getObservable(Retrofit retrofit) {
		SaleRankingRequest request = retrofit.create(SaleRankingRequest.class);
		// The positional order is rowNumber, pageNumber, flag. It must match querySaleRanking's
		// parameters.
		return request.querySaleRanking(requestModel.getRowNumber(),requestModel.getPageNumber(),requestModel.getFlag());

	}
}
