package com.briveto.msiplan.model.train.exam.examexplain;

/**
 * The exam whose explanation is asked for.
 */
public class ExamExplainRequestModel {
    private String examId;

    public ExamExplainRequestModel(String examId) {
        this.examId = examId;
    }

    public String getExamId() {
        return examId;
    }
}
