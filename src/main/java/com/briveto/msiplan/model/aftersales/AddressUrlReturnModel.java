/*
 * Response model that adds an AddressUrlModel body to the header it inherits from BaseModel. The
 * body stays null until setBody is called.
 */
package com.briveto.msiplan.model.aftersales;

import com.briveto.msiplan.model.base.BaseModel;

public class AddressUrlReturnModel extends BaseModel {

    /**
     * 用于返回请求的具体内容
     */
    private AddressUrlModel body;

    public AddressUrlModel getBody() {
        return body;
    }

    public void setBody(AddressUrlModel body) {
        this.body = body;
    }
}
