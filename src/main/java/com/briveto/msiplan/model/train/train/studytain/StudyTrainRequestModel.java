package com.briveto.msiplan.model.train.train.studytain;

/**
 * The course the user has studied.
 */
public class StudyTrainRequestModel {
    private String trainId;

    public StudyTrainRequestModel(String trainId) {
        this.trainId = trainId;
    }

    public String getTrainId() {
        return trainId;
    }
}
