package com.briveto.msiplan.model.feedback.list;

import java.io.Serializable;

public class FeedbackListModel implements Serializable {
    private String feedbackId;
    private String feedbackTittle;
    private String feedbackTime;
    /**
     * "1" 待回复, otherwise 已回复
     */
    private String feedbackType;

    public String getFeedbackId() {
        return feedbackId;
    }

    public void setFeedbackId(String feedbackId) {
        this.feedbackId = feedbackId;
    }

    public String getFeedbackTittle() {
        return feedbackTittle;
    }

    public void setFeedbackTittle(String feedbackTittle) {
        this.feedbackTittle = feedbackTittle;
    }

    public String getFeedbackTime() {
        return feedbackTime;
    }

    public void setFeedbackTime(String feedbackTime) {
        this.feedbackTime = feedbackTime;
    }

    public String getFeedbackType() {
        return feedbackType;
    }

    public void setFeedbackType(String feedbackType) {
        this.feedbackType = feedbackType;
    }
}
