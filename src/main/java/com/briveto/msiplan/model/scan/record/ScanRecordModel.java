/*
 * Carries one scan record as three read-only strings that no member of the class assigns, so they
 * are filled from outside and read null when absent.
 */
package com.briveto.msiplan.model.scan.record;

import java.io.Serializable;

/**
 * 扫码记录Model。
 */
public class ScanRecordModel implements Serializable {

    /**
     * 型号名称。
     */
    private String modelName;

    /**
     * SN码。
     */
    private String snCode;

    /**
     * 扫码日期。
     */
    private String createDate;

    public String getModelName() {
        return modelName;
    }

    public String getSnCode() {
        return snCode;
    }

    /**
     * The date is plain text; no format is parsed or checked here.
     */
    public String getCreateDate() {
        return createDate;
    }
}
