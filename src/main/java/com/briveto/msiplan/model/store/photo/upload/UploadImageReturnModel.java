/*
 * Adds a single UploadImageBodyModel body to whatever BaseModel provides; body is null until
 * setBody stores it.
 */
package com.briveto.msiplan.model.store.photo.upload;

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
