/*
 * Pairs a picture date with a picture count, both stored as strings, as one entry of the list in
 * PhotoNumReturnModel.
 */
package com.briveto.msiplan.model.store.photo.num;

import java.io.Serializable;

public class PhotoNumModel implements Serializable {
    private String pictureDate;
    /**
     * A string, not a number, so callers must parse it themselves, and nothing here rejects
     * non-numeric or null text.
     */
    private String pictureNum;

    public PhotoNumModel(String pictureDate, String pictureNum) {
        this.pictureDate = pictureDate;
        this.pictureNum = pictureNum;
    }

    public String getPictureDate() {
        return pictureDate;
    }

    public void setPictureDate(String pictureDate) {
        this.pictureDate = pictureDate;
    }

    public String getPictureNum() {
        return pictureNum;
    }

    public void setPictureNum(String pictureNum) {
        this.pictureNum = pictureNum;
    }
}
