package com.briveto.msiplan.model.train.exam.examelist;

/**
 * The exam whose questions are asked for.
 */
public class ExameListRequestModel {
    private String examId;

    public ExameListRequestModel(String examId) {
        this.examId = examId;
    }

    public String getExamId() {
        return examId;
    }
}
