package com.briveto.msiplan.model.train.exam.examexplain;

/**
 * The exam's explanation, shown before the questions.
 */
public class ExamExplainReturnModel {
    private String explainUrl;

    public String getExplainUrl() {
        return explainUrl;
    }
}
