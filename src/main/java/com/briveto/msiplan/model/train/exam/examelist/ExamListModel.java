/*
 * Describes one exam list entry as a title id, score, name and type plus an ArrayList of
 * AnswerListModel entries. Unlike most models in this package tree, it does not implement
 * Serializable.
 */
package com.briveto.msiplan.model.train.exam.examelist;

import java.util.ArrayList;

public class ExamListModel {
    private String titleId;
    private String titleScore;
    private String titleName;
    private String titleType;
    /**
     * The field and its accessors use the concrete ArrayList type, so setAnswerList accepts only
     * an ArrayList, not any List.
     */
    private ArrayList<AnswerListModel> answerList;

    /**
     * Parameter order puts titleName before titleScore, the reverse of the field order, so new
     * ExamListModel("1", "n", "5", "t", list) stores titleName "n" and titleScore "5".
     */
    public ExamListModel(String titleId, String titleName, String titleScore, String titleType, ArrayList<AnswerListModel> answerList) {
        this.titleId = titleId;
        this.titleName = titleName;
        this.titleScore = titleScore;
        this.titleType = titleType;
        this.answerList = answerList;
    }

    /**
     * Sets only titleId and titleScore, so titleName, titleType and answerList stay null. Callers
     * reading getAnswerList from such an instance must handle null.
     */
    public ExamListModel(String titleId, String titleScore) {
        this.titleId = titleId;
        this.titleScore = titleScore;
    }

    public String getTitleId() {
        return titleId;
    }

    public void setTitleId(String titleId) {
        this.titleId = titleId;
    }

    public String getTitleName() {
        return titleName;
    }

    public void setTitleName(String titleName) {
        this.titleName = titleName;
    }

    public String getTitleScore() {
        return titleScore;
    }

    public void setTitleScore(String titleScore) {
        this.titleScore = titleScore;
    }

    public String getTitleType() {
        return titleType;
    }

    public void setTitleType(String titleType) {
        this.titleType = titleType;
    }

    public ArrayList<AnswerListModel> getAnswerList() {
        return answerList;
    }

    public void setAnswerList(ArrayList<AnswerListModel> answerList) {
        this.answerList = answerList;
    }
}
