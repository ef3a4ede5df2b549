package com.briveto.msiplan.model.store.photo.upload;

import java.io.Serializable;
import java.util.List;

/**
 * The uploaded photos' ids to save; sent as the JSON body.
 */
public class UploadImageRequestModel implements Serializable {
    private List<String> picIdList;

    public UploadImageRequestModel(List<String> picIdList) {
        this.picIdList = picIdList;
    }

    public List<String> getPicIdList() {
        return picIdList;
    }

    public void setPicIdList(List<String> picIdList) {
        this.picIdList = picIdList;
    }
}
