/*
 * Carries a trainId, a totalScore string and a list of ExamAllListModel entries. It can be built
 * empty and then filled by setters, or built in one constructor call.
 */
package com.briveto.msiplan.model.train.exam.commit;

import java.io.Serializable;
import java.util.List;

public class CommitExamRequestModel implements Serializable {
    private String trainId;
    /**
     * Stored as given. Nothing here computes it from examAllList or checks that it is numeric.
     */
    private String totalScore;
    private List<ExamAllListModel> examAllList;

    public CommitExamRequestModel() {
    }

    public CommitExamRequestModel(String trainId, String totalScore, List<ExamAllListModel> examAllList) {
        this.trainId = trainId;
        this.totalScore = totalScore;
        this.examAllList = examAllList;
    }

    public String getTrainId() {
        return trainId;
    }

    public void setTrainId(String trainId) {
        this.trainId = trainId;
    }

    public String getTotalScore() {
        return totalScore;
    }

    public void setTotalScore(String totalScore) {
        this.totalScore = totalScore;
    }

    public List<ExamAllListModel> getExamAllList() {
        return examAllList;
    }

    public void setExamAllList(List<ExamAllListModel> examAllList) {
        this.examAllList = examAllList;
    }

    @Override
    public String toString() {
        // List.toString supplies each element's own text. With trainId "5", totalScore "80" and an
        // empty list this gives CommitExamRequestModel{trainId='5', totalScore='80',
        // examAllList=[]}.
        return "CommitExamRequestModel{" +
                "trainId='" + trainId + '\'' +
                ", totalScore='" + totalScore + '\'' +
                ", examAllList=" + examAllList +
                '}';
    }
}
