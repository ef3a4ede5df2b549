/*
 * Carries the list of PhotoNumModel date-and-count entries; the field is null until setPictureList
 * stores the caller's list by reference.
 */
package com.briveto.msiplan.model.store.photo.num;

import java.io.Serializable;
import java.util.List;

public class PhotoNumReturnModel implements Serializable {
    private List<PhotoNumModel> pictureList;

    public List<PhotoNumModel> getPictureList() {
        return pictureList;
    }

    public void setPictureList(List<PhotoNumModel> pictureList) {
        this.pictureList = pictureList;
    }
}
