/*
 * Wraps the add-staff call. The constructor fixes the BaseApi options and the "MSI/addCustomer"
 * method, setRequest stores a StaffAddRequestModel, and getObservable forwards that entire model
 * to StaffAddRequest.addStaff.
 */
package com.briveto.msiplan.store.staff.api;

import com.briveto.msiplan.model.store.staff.add.StaffAddRequestModel;
import com.briveto.msiplan.request.store.staff.StaffAddRequest;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import retrofit2.Retrofit;

import retrofit_rx.api.BaseApi;
import retrofit_rx.listener.HttpOnNextListener;

import rx.Observable;

/**
 * 新增员工
 */

public class AddStaffApi extends BaseApi {
    private StaffAddRequestModel request;

    public AddStaffApi(HttpOnNextListener listener, RxAppCompatActivity rxAppCompatActivity) {
        super(listener, rxAppCompatActivity);
        setShowProgress(true);
        setCancel(false);
        setCache(false);
        setMethod("MSI/addCustomer");
        setCookieNetWorkTime(60);
        // Evaluates to 86400 (24 * 60 * 60), set beside the 60 given for the networked case.
        setCookieNoNetWorkTime(24 * 60 * 60);
    }

    public void setRequest(StaffAddRequestModel request) {
        this.request = request;
    }

    /**
     * The model goes out whole rather than field by field, so setRequest has to run before this
     * method does.
     */
    @Override
    public Observable getObservable(Retrofit retrofit) {
        return retrofit.create(StaffAddRequest.class).addStaff(request);
    }
}
