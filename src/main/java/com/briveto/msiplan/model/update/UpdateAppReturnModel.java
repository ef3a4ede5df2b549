/*
 * Splits a version check reply into a shared HeaderModel and an UpdateAppBodyModel body; either
 * reads null if the reply lacks it.
 */
package com.briveto.msiplan.model.update;

import com.briveto.msiplan.model.base.HeaderModel;

import java.io.Serializable;

/**
 * 版本检测返回Model。
 */
public class UpdateAppReturnModel implements Serializable {

    private HeaderModel header;

    private UpdateAppBodyModel body;

    public HeaderModel getHeader() {
        return header;
    }

    public UpdateAppBodyModel getBody() {
        return body;
    }
}
