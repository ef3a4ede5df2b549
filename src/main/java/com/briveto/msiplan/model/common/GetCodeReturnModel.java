/*
 * Response holding a check code and a user key as two separate strings. Each one is null until its
 * own setter is called.
 */
package com.briveto.msiplan.model.common;

import java.io.Serializable;

public class GetCodeReturnModel implements Serializable {

    /**
     * 检查码
     */
    private String checkCode;

    private String userKey;

    public String getCheckCode() {
        return checkCode;
    }

    public void setCheckCode(String checkCode) {
        this.checkCode = checkCode;
    }

    public String getUserKey() {
        return userKey;
    }

    public void setUserKey(String userKey) {
        this.userKey = userKey;
    }
}
