/*
 * Describes one entry of a new activity list as plain string fields with getters and setters: its
 * link, time, image, read and discussion counts, description, jump flag, type, title and id. No
 * value is parsed or checked, so counts and flags stay as text, and every field is null until its
 * setter runs.
 */
package com.briveto.msiplan.model.newgift.activity;

public class NewActivityListModel {
    /**
     * Holds the activity's own link, which is kept apart from activityImgUrl, the field that holds
     * the image link.
     */
    private String activityUrl;
    private String activityTime;//活动时间
    private String activityImgUrl;
    private String readNum;//阅读数
    private String activityDetail;//活动描述
    /**
     * Stored as a string, so this class sets no allowed values for the flag and checks none.
     */
    private String jumpFlag;//活动是否有跳转界面
    private String activityType;//活动类型
    /**
     * The field and its accessors keep this exact spelling, so callers must use getActivityTittle
     * and setActivityTittle.
     */
    private String activityTittle;//活动标题
    private String focusId;//活动id

    public String getJumpFlag() {
        return jumpFlag;
    }

    public void setJumpFlag(String jumpFlag) {
        this.jumpFlag = jumpFlag;
    }

    public String getFocusId() {
        return focusId;
    }

    public void setFocusId(String focusId) {
        this.focusId = focusId;
    }

    public String getActivityUrl() {
        return activityUrl;
    }

    public void setActivityUrl(String activityUrl) {
        this.activityUrl = activityUrl;
    }

    public String getActivityImgUrl() {
        return activityImgUrl;
    }

    public void setActivityImgUrl(String activityImgUrl) {
        this.activityImgUrl = activityImgUrl;
    }

    public String getActivityTittle() {
        return activityTittle;
    }

    public void setActivityTittle(String activityTittle) {
        this.activityTittle = activityTittle;
    }

    public String getActivityDetail() {
        return activityDetail;
    }

    public void setActivityDetail(String activityDetail) {
        this.activityDetail = activityDetail;
    }

    public String getActivityType() {
        return activityType;
    }

    public void setActivityType(String activityType) {
        this.activityType = activityType;
    }

    public String getReadNum() {
        return readNum;
    }

    public void setReadNum(String readNum) {
        this.readNum = readNum;
    }

    public String getActivityTime() {
        return activityTime;
    }

    public void setActivityTime(String activityTime) {
        this.activityTime = activityTime;
    }

    /**
     * Declared after the other accessors, it still behaves like the rest: a string count with a
     * plain getter and setter.
     */
    private String discussNum;

    public String getDiscussNum() {
        return discussNum;
    }

    public void setDiscussNum(String discussNum) {
        this.discussNum = discussNum;
    }
}
