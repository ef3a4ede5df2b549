/*
 * Carries a list of PhotoTypeModel entries under the field name pictureList, the same name
 * PhotoNumReturnModel uses for its PhotoNumModel list.
 */
package com.briveto.msiplan.model.store.photo.type;

import java.io.Serializable;
import java.util.List;

public class PhotoTypeReturnModel implements Serializable {
    private List<PhotoTypeModel> pictureList;

    public List<PhotoTypeModel> getPictureList() {
        return pictureList;
    }

    public void setPictureList(List<PhotoTypeModel> pictureList) {
        this.pictureList = pictureList;
    }
}
