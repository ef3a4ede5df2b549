/*
 * Performs a sign-in. The constructor sets MSI/sign/insertSign and inherited flags, and
 * getObservable hands the whole InsertSignRequestModel to insertSign on a Retrofit-generated
 * InsertSignRequest.
 */
package com.briveto.msiplan.sign;

import com.briveto.msiplan.model.sign.insert.InsertSignRequestModel;
import com.briveto.msiplan.request.sign.InsertSignRequest;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import retrofit2.Retrofit;

import retrofit_rx.api.BaseApi;
import retrofit_rx.listener.HttpOnNextListener;

import rx.Observable;

/**
 * 签到
 */

public class InsertSignApi extends BaseApi {

	/**
	 * Stays null until setRequestModel runs, so call that before getObservable.
	 */
	private InsertSignRequestModel requestModel;

	public InsertSignApi(HttpOnNextListener listener, RxAppCompatActivity rxAppCompatActivity) {
		super(listener, rxAppCompatActivity);
		/*设置*/
		setShowProgress(true);
		setCancel(false);
		setCache(false);
		setMethod("MSI/sign/insertSign");
		/*cookie*/
		setCookieNetWorkTime(60);
		// 24 * 60 * 60 evaluates to 86400, which is 1440 times the 60 above.
		setCookieNoNetWorkTime(24 * 60 * 60);
	}

	public void setRequestModel(InsertSignRequestModel requestModel) {
		this.requestModel = requestModel;
	}

	@Override
	public Observable getObservable(Retrofit retrofit) {
		InsertSignRequest request = retrofit.create(InsertSignRequest.class);
		return request.insertSign(requestModel);

	}
}
