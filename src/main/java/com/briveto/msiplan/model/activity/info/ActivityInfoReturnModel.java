/*
 * Holds one activity's details: its ID, name, start and end dates, description and the required
 * photo count. Each is a String with a plain getter and setter.
 */
package com.briveto.msiplan.model.activity.info;

import java.io.Serializable;

/**
 * 活动详情
 */
public class ActivityInfoReturnModel implements Serializable {
    private String activityId;
    private String activityName;
    /**
     * The dates stay as Strings with no parsing here, so their format is whatever the source
     * supplies.
     */
    private String startDate;
    private String endDate;
    private String description;
    /**
     * 需要上传的照片张数
     */
    private String imageNum;

    public String getActivityId() {
        return activityId;
    }

    public void setActivityId(String activityId) {
        this.activityId = activityId;
    }

    public String getActivityName() {
        return activityName;
    }

    public void setActivityName(String activityName) {
        this.activityName = activityName;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * The count comes back as a String, so callers must parse it before comparing it with a number
     * of photos; a non-numeric value makes Integer.parseInt throw NumberFormatException.
     */
    public String getImageNum() {
        return imageNum;
    }

    public void setImageNum(String imageNum) {
        this.imageNum = imageNum;
    }
}
