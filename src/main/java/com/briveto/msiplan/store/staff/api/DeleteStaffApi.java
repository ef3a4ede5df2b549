/*
 * Wraps the staff deletion call. The constructor fixes the BaseApi options and the
 * "MSI/deleteCustomer" method, setRequest stores a model, and getObservable sends only its
 * customer id through StaffDeleteRequest.deleteStaff.
 */
package com.briveto.msiplan.store.staff.api;

import com.briveto.msiplan.model.store.staff.delete.StaffDeleteRequestModel;
import com.briveto.msiplan.request.store.staff.StaffDeleteRequest;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import retrofit2.Retrofit;

import retrofit_rx.api.BaseApi;
import retrofit_rx.listener.HttpOnNextListener;

import rx.Observable;

/**
 * 删除店员
 */

public class DeleteStaffApi extends BaseApi{
    private StaffDeleteRequestModel request;

    public DeleteStaffApi(HttpOnNextListener listener, RxAppCompatActivity rxAppCompatActivity) {
        super(listener, rxAppCompatActivity);
        setShowProgress(true);
        setCancel(false);
        setCache(false);
        setMethod("MSI/deleteCustomer");
        setCookieNetWorkTime(60);
        // 24 * 60 * 60 equals 86400, next to the 60 set on the line above.
        setCookieNoNetWorkTime(24 * 60 * 60);
    }

    public void setRequest(StaffDeleteRequestModel request) {
        this.request = request;
    }

    /**
     * Only the customer id is taken from the model, and any other fields are ignored. With no
     * model set, getCustomerId() is called on null and throws a NullPointerException.
     */
    @Override
    public Observable getObservable(Retrofit retrofit) {
        return retrofit.create(StaffDeleteRequest.class).deleteStaff(request.getCustomerId());
    }
}
