/*
 * Wraps the scan record list of a reply; no member sets it, so getSnStatisticalList returns null
 * until it is filled from outside.
 */
package com.briveto.msiplan.model.scan.record;

import java.io.Serializable;
import java.util.List;

/**
 * 扫码记录返回Model。
 */
public class ScanRecordReturnModel implements Serializable {

    /**
     * 扫码记录列表。
     */
    private List<ScanRecordModel> snStatisticalList;

    public List<ScanRecordModel> getSnStatisticalList() {
        return snStatisticalList;
    }
}
