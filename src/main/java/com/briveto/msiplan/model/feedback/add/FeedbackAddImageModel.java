/*
 * Wraps a single picture id, which is set through the constructor and can be replaced with
 * setPicId.
 */
package com.briveto.msiplan.model.feedback.add;

import java.io.Serializable;

public class FeedbackAddImageModel implements Serializable {

    /**
     * 图ID
     */
    private String picId;

    public FeedbackAddImageModel(String picId) {
        this.picId = picId;
    }

    public String getPicId() {
        return picId;
    }

    public void setPicId(String picId) {
        this.picId = picId;
    }
}
