/*
 * Extends BaseModel with a single UploadImageBodyModel body, exposed through a plain getter and
 * setter; it stays null until set.
 */
package com.briveto.msiplan.model.activity.photo;

import com.briveto.msiplan.model.base.BaseModel;

public class UploadImageReturnModel extends BaseModel {

    private UploadImageBodyModel body;

    public UploadImageBodyModel getBody() {
        return body;
    }

    public void setBody(UploadImageBodyModel body) {
        this.body = body;
    }

}
