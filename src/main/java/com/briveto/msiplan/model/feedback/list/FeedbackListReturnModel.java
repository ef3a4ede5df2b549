/*
 * Wraps the feedback rows; the getter returns the stored list itself, not a copy.
 */
package com.briveto.msiplan.model.feedback.list;

import java.io.Serializable;
import java.util.List;

public class FeedbackListReturnModel implements Serializable {
    private List<FeedbackListModel> feedbackList;

    public List<FeedbackListModel> getFeedbackList() {
        return feedbackList;
    }
}
