/*
 * Carries the list of answered questions to be scored. It has no getter, so only a reflective
 * reader such as a serializer sees the list.
 */
package com.briveto.msiplan.model.train.exam.score;

import com.briveto.msiplan.model.train.exam.commit.ExamAllListModel;
import java.util.List;

/**
 * The answers to be scored.
 */
public class QueryScoreRequestModel {
    private List<ExamAllListModel> examAllList;

    public QueryScoreRequestModel(List<ExamAllListModel> examAllList) {
        this.examAllList = examAllList;
    }
}
