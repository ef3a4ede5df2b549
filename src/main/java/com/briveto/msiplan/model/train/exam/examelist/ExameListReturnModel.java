/*
 * Carries an examCount string with a list of ExamListModel entries. The count is set separately
 * and is not tied to the list's size.
 */
package com.briveto.msiplan.model.train.exam.examelist;

import java.util.List;

public class ExameListReturnModel {
    private String examCount;
    private java.util.List<ExamListModel> examList;

    public String getExamCount() {
        return examCount;
    }

    public void setExamCount(String examCount) {
        this.examCount = examCount;
    }

    public List<ExamListModel> getExamList() {
        return examList;
    }

    public void setExamList(List<ExamListModel> examList) {
        this.examList = examList;
    }
}
