package com.briveto.msiplan.model.train.exam.commit;

import java.io.Serializable;
import java.util.List;

/**
 * One question of a finished exam: its id, its score and the ids of the answers chosen.
 */
public class ExamAllListModel implements Serializable {
    private String titleId;
    private String titleScore;
    private List<String> answerList;

    public String getTitleId() {
        return titleId;
    }

    public void setTitleId(String titleId) {
        this.titleId = titleId;
    }

    public String getTitleScore() {
        return titleScore;
    }

    public void setTitleScore(String titleScore) {
        this.titleScore = titleScore;
    }

    public List<String> getAnswerList() {
        return answerList;
    }

    public void setAnswerList(List<String> answerList) {
        this.answerList = answerList;
    }
}
