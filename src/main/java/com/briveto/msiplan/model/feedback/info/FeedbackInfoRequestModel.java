/*
 * Carries one feedback ID, set once by the constructor and read back by its getter; there is no
 * setter.
 */
package com.briveto.msiplan.model.feedback.info;

import java.io.Serializable;

public class FeedbackInfoRequestModel implements Serializable {

    /**
     * 反馈ID
     */
    private String feedbackId;

    public FeedbackInfoRequestModel(String feedbackId) {
        this.feedbackId = feedbackId;
    }

    public String getFeedbackId() {
        return feedbackId;
    }
}
