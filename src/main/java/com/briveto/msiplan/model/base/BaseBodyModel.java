/*
 * Base for request bodies whose user id is resolved from the stored login record each time it is
 * read.
 */
package com.briveto.msiplan.model.base;

import com.briveto.msiplan.model.sugar.login.LoginModel;

import java.io.Serializable;

public class BaseBodyModel implements Serializable {

    /**
     * 用户ID
     */
    private String userId;

    /**
     * Returns the user id of the LoginModel given by LoginModel.first, or "" when that call
     * returns null. The field written by setUserId is not read here.
     */
    public String getUserId() {
        LoginModel model = LoginModel.first(LoginModel.class);
        return model != null ? model.getUserId() : "";
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
