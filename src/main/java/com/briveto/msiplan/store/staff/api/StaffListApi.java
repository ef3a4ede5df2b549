/*
 * Wraps the paged staff-list query for an organisation. The constructor fixes the BaseApi options
 * and the "MSI/shopCustomerList" method, setRequest stores a model, and getObservable unpacks
 * three of its fields into StaffListRequest.getStaffList.
 */
package com.briveto.msiplan.store.staff.api;

import com.briveto.msiplan.model.store.staff.list.StaffListRequestModel;
import com.briveto.msiplan.request.store.staff.StaffListRequest;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import retrofit2.Retrofit;

import retrofit_rx.api.BaseApi;
import retrofit_rx.listener.HttpOnNextListener;

import rx.Observable;

/**
 * 店员列表信息
 */

public class StaffListApi extends BaseApi {
    private StaffListRequestModel request;

    public StaffListApi(HttpOnNextListener listener, RxAppCompatActivity rxAppCompatActivity) {
        super(listener, rxAppCompatActivity);
        setShowProgress(true);
        setCancel(false);
        setCache(false);
        setMethod("MSI/shopCustomerList");
        setCookieNetWorkTime(60);
        // 24 * 60 * 60 gives 86400, paired with the 60 used with network.
        setCookieNoNetWorkTime(24 * 60 * 60);
    }

    public void setRequest(StaffListRequestModel request) {
        this.request = request;
    }

    /**
     * Passes row number, page number and org id in that order, which must match StaffListRequest's
     * parameters. Calling this before setRequest throws a NullPointerException on the first
     * getter.
     */
    @Override
    public Observable getObservable(Retrofit retrofit) {
        return retrofit.create(StaffListRequest.class).getStaffList(request.getRowNumber(), request.getPageNumber(), request.getOrgId());
    }
}
