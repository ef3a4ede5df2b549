/*
 * Wraps a list of NewActivityListModel entries and hands back the same list reference that was
 * given to the setter, or null if none was set.
 */
package com.briveto.msiplan.model.newgift.activity;

import java.util.List;

public class NewActivityListReturnModel {
    private List<NewActivityListModel> newActivityList;

    public List<NewActivityListModel> getNewActivityList() {
        return newActivityList;
    }

    public void setNewActivityList(List<NewActivityListModel> newActivityList) {
        this.newActivityList = newActivityList;
    }
}
