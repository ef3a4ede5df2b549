/*
 * Request to add feedback with a title, content and a list of picture ids. All three are fixed by
 * the constructor, because the class has no accessors.
 */
package com.briveto.msiplan.model.feedback.add;

import java.io.Serializable;
import java.util.List;

public class FeedbackAddRequestModel implements Serializable {

    /**
     * 反馈标题
     */
    private String feedbackTittle;

    /**
     * 反馈内容
     */
    private String feedbackContent;

    /**
     * 图片列表
     */
    private List<String> picList;

    /**
     * Stores the caller's list reference itself, so later changes to that list are visible in this
     * request.
     */
    public FeedbackAddRequestModel(String feedbackTittle, String feedbackContent, List<String> picList) {
        this.feedbackTittle = feedbackTittle;
        this.feedbackContent = feedbackContent;
        this.picList = picList;
    }
}
