/*
 * One read-only feedback row with ID, title, time and type, all Strings behind getters.
 */
package com.briveto.msiplan.model.feedback.list;

import java.io.Serializable;

/**
 * 反馈列表的一行：类型"1"为待回复，其他为已回复
 */
public class FeedbackListModel implements Serializable {
    private String feedbackId;
    private String feedbackTittle;
    private String feedbackTime;
    private String feedbackType;

    public String getFeedbackId() {
        return feedbackId;
    }

    public String getFeedbackTittle() {
        return feedbackTittle;
    }

    public String getFeedbackTime() {
        return feedbackTime;
    }

    /**
     * The type is a String, so compare it as "1".equals(type), which gives false for null instead
     * of throwing.
     */
    public String getFeedbackType() {
        return feedbackType;
    }
}
