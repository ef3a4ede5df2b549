/*
 * Holds a picId string plus modeName and fileName strings that can be filled in later.
 */
package com.briveto.msiplan.model.store.photo.upload;

import java.io.Serializable;

public class UploadImageBodyModel implements Serializable {
    private String picId;
    private String modeName;
    private String fileName;

    /**
     * Only picId is set here, so modeName and fileName remain null until their setters run. There
     * is no no-argument constructor.
     */
    public UploadImageBodyModel(String picId) {
        this.picId = picId;
    }

    public String getPicId() {
        return picId;
    }

    public void setPicId(String picId) {
        this.picId = picId;
    }

    public String getModeName() {
        return modeName;
    }

    public void setModeName(String modeName) {
        this.modeName = modeName;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }
}
