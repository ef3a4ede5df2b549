/*
 * Holds one SN report as five read-only strings. isCheck is compared as text, not as a number, and
 * any field may be null unless filled.
 */
package com.briveto.msiplan.model.report.list;

import java.io.Serializable;

/**
 * 一条SN举报：SN码、举报时间、举报内容，以及审核（"0"为待回复）与回复
 */
public class ScanReportListModel implements Serializable {
    private String snCode;
    private String appTime;
    private String context;
    private String isCheck;
    private String feedBack;

    public String getSnCode() {
        return snCode;
    }

    public String getAppTime() {
        return appTime;
    }

    public String getContext() {
        return context;
    }

    public String getIsCheck() {
        return isCheck;
    }

    public String getFeedBack() {
        return feedBack;
    }
}
