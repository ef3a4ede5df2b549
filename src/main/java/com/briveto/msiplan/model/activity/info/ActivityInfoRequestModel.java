/*
 * Holds a single fkId string, set at construction and replaceable through its setter, with no
 * checks on the value.
 */
package com.briveto.msiplan.model.activity.info;

public class ActivityInfoRequestModel {

    private String fkId;

    public ActivityInfoRequestModel(String fkId) {
        this.fkId = fkId;
    }

    public String getFkId() {
        return fkId;
    }

    public void setFkId(String fkId) {
        this.fkId = fkId;
    }
}
