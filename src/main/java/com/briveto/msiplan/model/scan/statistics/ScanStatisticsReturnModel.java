/*
 * Carries a statistics reply: the totals, the date range it covers and the list of ScanDataModel
 * rows. Every field is read-only here and filled from outside, so a part missing from the reply
 * reads as null.
 */
package com.briveto.msiplan.model.scan.statistics;

import java.io.Serializable;
import java.util.List;

/**
 * 扫码统计返回Model。
 */
public class ScanStatisticsReturnModel implements Serializable {

    /**
     * 扫码总数。
     */
    private String allScanCount;

    /**
     * 起始日期。
     */
    private String startTime;

    /**
     * 截止日期。
     */
    private String endTime;

    /**
     * 已发放数量。
     */
    private String scanCodeNum;

    /**
     * 审核中数量。
     */
    private String auditCodeNum;

    /**
     * 统计列表。
     */
    private List<ScanDataModel> snPointList;

    public String getAllScanCount() {
        return allScanCount;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getScanCodeNum() {
        return scanCodeNum;
    }

    public String getAuditCodeNum() {
        return auditCodeNum;
    }

    /**
     * This can be null rather than empty, so check it before iterating.
     */
    public List<ScanDataModel> getSnPointList() {
        return snPointList;
    }
}
