/*
 * Requests the shopping cart list. The constructor sets the endpoint path and the inherited flags.
 * The caller then supplies a ShoppingCartListRequestModel, and getObservable passes four of its
 * fields to a Retrofit-generated ShoppingCartsListRequest.
 */
package com.briveto.msiplan.api.newgift;

import com.briveto.msiplan.model.newgift.shoppingcarts.ShoppingCartListRequestModel;
import com.briveto.msiplan.request.newgift.ShoppingCartsListRequest;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import retrofit2.Retrofit;

import retrofit_rx.api.BaseApi;
import retrofit_rx.listener.HttpOnNextListener;

import rx.Observable;

/**
 * 购物车列表
 */

public class ShoppingCartListApi extends BaseApi {

	/**
	 * Stays null until setRequestModel runs. getObservable calls its getters, so the model must be
	 * set first or a NullPointerException follows.
	 */
	private ShoppingCartListRequestModel requestModel;

	public ShoppingCartListApi(HttpOnNextListener listener, RxAppCompatActivity rxAppCompatActivity) {
		super(listener, rxAppCompatActivity);
		/*设置*/
		setShowProgress(true);
		setCancel(false);
		setCache(false);
		setMethod("MSI/JDShopCar/shoppingCarts");
		/*cookie*/
		setCookieNetWorkTime(60);
		// 24 * 60 * 60 evaluates to 86400, which is 1440 times the 60 set on the line above.
		setCookieNoNetWorkTime(24 * 60 * 60);
	}

	public void setRequestModel(ShoppingCartListRequestModel requestModel) {
		this.requestModel = requestModel;
	}

	@Override
	public Observable getObservable(Retrofit retrofit) {
		ShoppingCartsListRequest request = retrofit.create(ShoppingCartsListRequest.class);
		// The arguments are positional: rowNumber, pageNumber, flag, isShopFlag. Their order must
		// match the parameters of queryShoppingCarts.
		return request.queryShoppingCarts(requestModel.getRowNumber(), requestModel.getPageNumber(),
				requestModel.getFlag(), requestModel.getIsShopFlag());

	}
}
