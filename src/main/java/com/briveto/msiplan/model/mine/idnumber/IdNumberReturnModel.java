/*
 * Holds a single appStatus string, which is returned exactly as set and is null until the setter
 * runs.
 */
package com.briveto.msiplan.model.mine.idnumber;

public class IdNumberReturnModel {
    private String appStatus;

    public String getAppStatus() {
        return appStatus;
    }

    public void setAppStatus(String appStatus) {
        this.appStatus = appStatus;
    }

}
