/*
 * Holds one course entry as read-only strings filled from outside: id, name, picture, times, type
 * name, page address, linked exam id, status and score.
 */
package com.briveto.msiplan.model.train.train.trainlist;

/**
 * One course of the list, with the user's state: trainStatus "0" not studied, "1" studied, "2" examined (totalScore).
 */
public class TrainListModel {
    private String trainId;
    private String trainName;
    private String picUrl;
    private String startTime;
    private String endTime;
    private String trainTypeName;
    private String htmlUrl;
    private String examineId;
    private String trainStatus;
    /**
     * Nothing here ties the score to the status, so check trainStatus before reading it; for other
     * states it may be null.
     */
    private String totalScore;

    public String getTrainId() {
        return trainId;
    }

    public String getTrainName() {
        return trainName;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getTrainTypeName() {
        return trainTypeName;
    }

    public String getHtmlUrl() {
        return htmlUrl;
    }

    public String getExamineId() {
        return examineId;
    }

    public String getTrainStatus() {
        return trainStatus;
    }

    public String getTotalScore() {
        return totalScore;
    }
}
