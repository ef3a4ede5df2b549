/*
 * Queries sign-in calendar data. The constructor sets MSI/sign/queryCalendarSignInfo and inherited
 * flags, and getObservable calls queryCalendar on a Retrofit-generated CalendarRequest with no
 * arguments.
 */
package com.briveto.msiplan.sign;

import com.briveto.msiplan.model.sign.calendar.CalendarRequestModel;
import com.briveto.msiplan.request.sign.CalendarRequest;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import retrofit2.Retrofit;

import retrofit_rx.api.BaseApi;
import retrofit_rx.listener.HttpOnNextListener;

import rx.Observable;

/**
 * 签到日历
 */

public class CalendarApi extends BaseApi {

	/**
	 * Assigned through setRequestModel.
	 */
	private CalendarRequestModel requestModel;

	public CalendarApi(HttpOnNextListener listener, RxAppCompatActivity rxAppCompatActivity) {
		super(listener, rxAppCompatActivity);
		/*设置*/
		setShowProgress(true);
		setCancel(false);
		setCache(false);
		setMethod("MSI/sign/queryCalendarSignInfo");
		/*cookie*/
		setCookieNetWorkTime(60);
		// 24 * 60 * 60 evaluates to 86400, which is 1440 times the 60 above.
		setCookieNoNetWorkTime(24 * 60 * 60);
	}

	public void setRequestModel(CalendarRequestModel requestModel) {
		this.requestModel = requestModel;
	}

	@Override
	public Observable getObservable(Retrofit retrofit) {
		CalendarRequest request = retrofit.create(CalendarRequest.class);
		// queryCalendar takes no parameters, so the call builds without reading any model field.
		return request.queryCalendar();

	}
}
