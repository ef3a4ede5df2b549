/*
 * Stores the device id, app version and a module id as a row of a local database through
 * SugarRecord, which maps each field to a column and supplies save and find.
 */
package com.briveto.msiplan.model.sugar.app;

import com.orm.SugarRecord;

public class AppInfoModel extends SugarRecord {
    private String deviceId;
    private String appVersion;
    /**
     * Under SugarRecord's field-to-column mapping, renaming a field renames its column, so rows
     * saved earlier would not line up.
     */
    private String devModuleID;

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public String getDevModuleID() {
        return devModuleID;
    }

    public void setDevModuleID(String devModuleID) {
        this.devModuleID = devModuleID;
    }
}
