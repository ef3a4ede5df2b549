package com.briveto.msiplan.model.feedback.add;

import java.io.Serializable;

/**
 * An uploaded picture's id with the slot (0 to 2) it was chosen for.
 */
public class FeedbackImageModel implements Serializable {
    private String picId;
    private int index;

    public FeedbackImageModel(String picId, int index) {
        this.picId = picId;
        this.index = index;
    }
}
