/*
 * Describes one picture type as an id string and a name string. No constructor is declared, so
 * Java supplies a no-argument one and both fields stay null until their setters run.
 */
package com.briveto.msiplan.model.store.photo.type;

import java.io.Serializable;

public class PhotoTypeModel implements Serializable {
    private String pictureTypeId;
    private String pictureTypeName;

    public String getPictureTypeId() {
        return pictureTypeId;
    }

    public void setPictureTypeId(String pictureTypeId) {
        this.pictureTypeId = pictureTypeId;
    }

    public String getPictureTypeName() {
        return pictureTypeName;
    }

    public void setPictureTypeName(String pictureTypeName) {
        this.pictureTypeName = pictureTypeName;
    }
}
