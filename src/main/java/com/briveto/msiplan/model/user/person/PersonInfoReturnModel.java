/*
 * Splits a profile reply into a shared HeaderModel and a PersonInfoModel body; both are read-only
 * and read null when missing.
 */
package com.briveto.msiplan.model.user.person;

import com.briveto.msiplan.model.base.HeaderModel;

import java.io.Serializable;

/**
 * 个人信息返回Model。
 */
public class PersonInfoReturnModel implements Serializable {

    private HeaderModel header;

    private PersonInfoModel body;

    public HeaderModel getHeader() {
        return header;
    }

    public PersonInfoModel getBody() {
        return body;
    }
}
