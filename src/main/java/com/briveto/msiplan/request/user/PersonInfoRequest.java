/*
 * getPersonInfo GETs MSI/personInfo with no parameters and returns a plain Retrofit Call of
 * PersonInfoReturnModel, with no BaseResultEntity wrapper.
 */
package com.briveto.msiplan.request.user;

import com.briveto.msiplan.model.user.person.PersonInfoReturnModel;

import retrofit2.Call;
import retrofit2.http.GET;

/**
 * 个人信息
 */
public interface PersonInfoRequest {

    @GET("MSI/personInfo")
    Call<PersonInfoReturnModel> getPersonInfo() throws RuntimeException;

}
