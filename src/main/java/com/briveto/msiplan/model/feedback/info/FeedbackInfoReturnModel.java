/*
 * Read-only feedback detail with getters only, and the image-list getter returns the stored list
 * itself, so changes by a caller show in this object.
 */
package com.briveto.msiplan.model.feedback.info;

import java.io.Serializable;
import java.util.List;

/**
 * 反馈详情：标题、内容、时间、图片和回复（未回复时为空）
 */
public class FeedbackInfoReturnModel implements Serializable {
    /**
     * The time is a String passed through unformatted.
     */
    private String feedbackTime;
    private String feedbackTittle;
    private String feedbackContent;
    private String feedbackAnswer;
    private List<FeedbackInfoImageModel> feedbackImageList;

    public String getFeedbackTime() {
        return feedbackTime;
    }

    public String getFeedbackTittle() {
        return feedbackTittle;
    }

    public String getFeedbackContent() {
        return feedbackContent;
    }

    public String getFeedbackAnswer() {
        return feedbackAnswer;
    }

    public List<FeedbackInfoImageModel> getFeedbackImageList() {
        return feedbackImageList;
    }
}
