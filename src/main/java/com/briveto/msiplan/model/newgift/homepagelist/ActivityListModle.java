/*
 * Carries one activity title string, which stays null until setActivityTittle sets it.
 */
package com.briveto.msiplan.model.newgift.homepagelist;

public class ActivityListModle {
    private String activityTittle;

    public String getActivityTittle() {
        return activityTittle;
    }

    public void setActivityTittle(String activityTittle) {
        this.activityTittle = activityTittle;
    }
}
