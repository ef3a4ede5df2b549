package com.briveto.msiplan.model.train.exam.examelist;

/**
 * One option of a question; selected is set on the phone as the user taps it.
 */
public class AnswerListModel {
    private String answerId;
    private String answerName;
    private boolean selected;

    public String getAnswerId() {
        return answerId;
    }

    public String getAnswerName() {
        return answerName;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
