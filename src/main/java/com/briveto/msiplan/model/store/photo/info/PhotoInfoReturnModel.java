/*
 * Returns a list of PhotoInfoModel entries together with a totalCount string; both start null and
 * are filled only through setters.
 */
package com.briveto.msiplan.model.store.photo.info;

import java.io.Serializable;
import java.util.List;

public class PhotoInfoReturnModel implements Serializable {
    private List<PhotoInfoModel> photoInfoList;
    /**
     * Kept as a string and never derived from photoInfoList, so it can differ from that list's
     * size.
     */
    private String totalCount;

    public List<PhotoInfoModel> getPhotoInfoList() {
        return photoInfoList;
    }

    public void setPhotoInfoList(List<PhotoInfoModel> photoInfoList) {
        this.photoInfoList = photoInfoList;
    }

    public String getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(String totalCount) {
        this.totalCount = totalCount;
    }
}
