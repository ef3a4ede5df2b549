/*
 * Serializable bean for one activity entry in the home page's bottom list. Every field is a String
 * with a plain getter and setter. Counts such as readNum and discussNum, and the activityTime
 * value, are neither parsed nor checked here. Any field stays null until it is set.
 */
package com.briveto.msiplan.model.homeview;

import java.io.Serializable;

/**
 * 首页底部活动页List详情Model。
 *
 */

public class HomeActivityListModel implements Serializable {

    /**
     * 活动类型。
     */
    private String activityType;

    /**
     * 浏览数。
     */
    private String readNum;
    /**
     * 活动标题。
     */
    private String activityTittle;
    /**
     * 活动详情。
     */
    private String activityDetail;

    /**
     * Image location for the activity, stored exactly as given with no URL format check.
     */
    private String activityImgUrl;

    /**
     * Kept as text in whatever format the sender supplies; this class does no date parsing.
     */
    private String activityTime;

    /**
     * Held as a String like readNum, so callers must parse it before doing any arithmetic or
     * comparison.
     */
    private String discussNum;

    /**
     * Carried through unchanged; this class puts no constraint on its content.
     */
    private String focusId;

    /**
     * Link for the activity. Like every field here, it may be null when the sender omits it.
     */
    private String activityUrl;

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

    /**
     * Under JavaBeans naming, this getter and setter pair exposes the property activityTittle,
     * spelled as the field is.
     */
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

    public String getDiscussNum() {
        return discussNum;
    }

    public void setDiscussNum(String discussNum) {
        this.discussNum = discussNum;
    }

    public String getFocusId() {
        return focusId;
    }

    public void setFocusId(String focusId) {
        this.focusId = focusId;
    }
}
