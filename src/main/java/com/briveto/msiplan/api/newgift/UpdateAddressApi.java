/*
 * Sends an address update. The constructor sets the endpoint path and inherited flags, and
 * getObservable hands the whole NewUpdateAddressRequestModel to a Retrofit-generated
 * NewUpdateAddressRequest as one argument.
 */
package com.briveto.msiplan.api.newgift;

import com.briveto.msiplan.model.newgift.updateaddress.NewUpdateAddressRequestModel;
import com.briveto.msiplan.request.newgift.NewUpdateAddressRequest;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import retrofit2.Retrofit;

import retrofit_rx.api.BaseApi;
import retrofit_rx.listener.HttpOnNextListener;

import rx.Observable;

/**
 * 修改邮寄地址
 */

public class UpdateAddressApi extends BaseApi {

	/**
	 * Stays null until setRequestModel is called, so call setRequestModel before getObservable.
	 */
	private NewUpdateAddressRequestModel requestModel;

	public UpdateAddressApi(HttpOnNextListener listener, RxAppCompatActivity rxAppCompatActivity) {
		super(listener, rxAppCompatActivity);
		/*设置*/
		setShowProgress(true);
		setCancel(false);
		setCache(false);
		setMethod("MSI/JDOrder/updateAddress");
		/*cookie*/
		setCookieNetWorkTime(60);
		// 24 * 60 * 60 evaluates to 86400, which is 1440 times the 60 set just above.
		setCookieNoNetWorkTime(24 * 60 * 60);
	}

	public void setRequestModel(NewUpdateAddressRequestModel requestModel) {
		this.requestModel = requestModel;
	}

	@Override
	public Observable getObservable(Retrofit retrofit) {
		NewUpdateAddressRequest request = retrofit.create(NewUpdateAddressRequest.class);
		// The model is passed as a single argument instead of being unpacked into fields, unlike
		// the paged list queries.
		return request.updateAddress(requestModel);

	}
}
