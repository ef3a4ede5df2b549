/*
 * Loads the sign-in home page data, one page at a time. The constructor sets
 * MSI/sign/queryDaySignInfo and inherited flags. getObservable passes rowNumber and pageNumber
 * from a SignHomePageRequestModel to queryHomePage on a Retrofit-generated SignHomePageRequest.
 */
package com.briveto.msiplan.sign;

import com.briveto.msiplan.model.sign.homepage.SignHomePageRequestModel;
import com.briveto.msiplan.request.sign.SignHomePageRequest;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import retrofit2.Retrofit;

import retrofit_rx.api.BaseApi;
import retrofit_rx.listener.HttpOnNextListener;

import rx.Observable;

/**
 * 签到首页
 */

public class SignHomePageApi extends BaseApi {

	/**
	 * Stays null until setRequestModel runs, so set it before getObservable.
	 */
	private SignHomePageRequestModel requestModel;

	public SignHomePageApi(HttpOnNextListener listener, RxAppCompatActivity rxAppCompatActivity) {
		super(listener, rxAppCompatActivity);
		/*设置*/
		setShowProgress(true);
		setCancel(false);
		setCache(false);
		setMethod("MSI/sign/queryDaySignInfo");
		/*cookie*/
		setCookieNetWorkTime(60);
		setCookieNoNetWorkTime(24 * 60 * 60);
	}

	public void setRequestModel(SignHomePageRequestModel requestModel) {
		this.requestModel = requestModel;
	}

	@Override
	public Observable getObservable(Retrofit retrofit) {
		SignHomePageRequest request = retrofit.create(SignHomePageRequest.class);
		// rowNumber goes first and pageNumber second, matching the parameter order of
		// queryHomePage.
		return request.queryHomePage(requestModel.getRowNumber(),requestModel.getPageNumber());

	}
}
