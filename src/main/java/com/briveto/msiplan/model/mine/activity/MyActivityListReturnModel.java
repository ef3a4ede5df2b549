/*
 * Wraps the list of activities the user joined; the list is null unless filled.
 */
package com.briveto.msiplan.model.mine.activity;

import java.io.Serializable;
import java.util.List;

public class MyActivityListReturnModel implements Serializable {
    private List<ActivityListModel> activityLogs;

    public List<ActivityListModel> getActivityLogs() {
        return activityLogs;
    }
}
