/*
 * Retrofit GET with no parameters that fetches calendar sign-in info as an Observable of the
 * wrapped result.
 */
package com.briveto.msiplan.request.sign;

import com.briveto.msiplan.model.sign.calendar.CalendarReturnModel;

import retrofit2.http.GET;

import retrofit_rx.api.BaseResultEntity;

import rx.Observable;

public interface CalendarRequest
{
    @GET("MSI/sign/queryCalendarSignInfo")
    Observable<BaseResultEntity<CalendarReturnModel>> queryCalendar() throws RuntimeException;
}
